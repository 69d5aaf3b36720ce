/*
 * Holds two fixed int id constants for other code to read.
 */
package app.res.ids;

public final class ResIdsB {
    public static final int firstId = 2131165743;
    public static final int secondId = 2131165746;
}
