/*
 * Holds four layout resource identifiers as compile-time int constants. The fourth value does not
 * directly follow the third.
 */
package app.common2;

public final class LayoutResIds {
   public static final int layoutFirst = 2131558817;

   public static final int layoutSecond = 2131558818;

   public static final int layoutThird = 2131558819;


   public static final int layoutFourth = 2131558823;
}
