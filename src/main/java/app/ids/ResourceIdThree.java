/*
 * Exposes one compile-time int constant, resId, inlined by the compiler wherever it is read.
 */
package app.ids;

public final class ResourceIdThree {
    public static final int resId = 2131952365;
}
