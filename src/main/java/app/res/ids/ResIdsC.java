/*
 * Holds four fixed int id constants, read by name from other code.
 */
package app.res.ids;

public final class ResIdsC {
    public static final int firstId = 2131230884;
    public static final int secondId = 2131230888;
    public static final int thirdId = 2131231200;
    public static final int fourthId = 2131231201;
}
