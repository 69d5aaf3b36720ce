/*
 * Holds a single int constant, resId, fixed at compile time and inlined into callers.
 */
package app.ids;

public final class ResourceIdTwo {
    public static final int resId = 2131558784;
}
