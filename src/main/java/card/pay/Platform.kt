/*
 * Platform names; toString returns the lowercase wire value that PlatformHeaderInterceptor sends
 * as a header.
 */
package card.pay

enum class Platform(private val value: String) {
    ANDROID("android");

    override fun toString(): String = value
}
