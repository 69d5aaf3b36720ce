/*
 * Holds two image resource identifiers as compile-time int constants.
 */
package app.common2;

public final class ImageResIds {

    public static final int imageStart = 2131231287;

    public static final int imageEnd = 2131231288;
}
