/*
 * Holds three fixed int id constants that other code reads by name.
 */
package app.card;

public final class CardResIdsA {
    public static final int firstId = 2131165742;
    public static final int secondId = 2131165743;
    public static final int thirdId = 2131165746;
}
