/*
 * Exposes one compile-time int constant, resId, which the compiler inlines into any reader.
 */
package app.ids;

public final class ResourceIdOne {
    public static final int resId = 2131363084;
}
