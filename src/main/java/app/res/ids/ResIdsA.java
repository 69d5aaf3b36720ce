/*
 * Holds two fixed int id constants for other code to read.
 */
package app.res.ids;

public final class ResIdsA {
    public static final int firstId = 2131100433;
    public static final int secondId = 2131100441;
}
