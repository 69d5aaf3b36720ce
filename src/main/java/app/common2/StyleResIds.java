/*
 * Holds four style resource identifiers as compile-time int constants. The fourth value does not
 * directly follow the third.
 */
package app.common2;

public final class StyleResIds {
    public static final int styleFirst = 2131952651;

    public static final int styleSecond = 2131952652;

    public static final int styleThird = 2131952653;

    public static final int styleFourth = 2131952655;
}
