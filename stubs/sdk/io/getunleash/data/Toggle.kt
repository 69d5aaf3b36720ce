// Replacement for the unserved Unleash proxy client (io.getunleash:unleash-android-proxy-sdk): a feature toggle
// with its variant, as the proxy's JSON gives them.
package io.getunleash.data

class Payload(val type: String, val value: String) {
    val valueAsString: String get() = value
    val valueAsInt: Int get() = value.toInt()
}

class Variant(val name: String, val enabled: Boolean = false, val payload: Payload? = null)

class Toggle(val name: String, val enabled: Boolean, val variant: Variant = Variant("disabled"))
