/*
 * Holds a single menu resource identifier as a compile-time int constant.
 */
package app.common2;

public final class MenuResIds {
    public static final int menuMain = 2131689473;
}
