/*
 * Converts TokenMode to and from its constant names.
 */
package card.pay

import java.util.Locale

object TokenModes {
    fun parseTokenMode(value: String): TokenMode? {
        // Matching ignores case, so "pan_only" parses, and unknown text gives null; uppercasing
        // uses the default locale.
        val tag = value.uppercase(Locale.getDefault())
        if (tag == "PAN_ONLY") return TokenMode.PAN_ONLY
        if (tag == "CLOUD_TOKEN") return TokenMode.CLOUD_TOKEN
        return null
    }

    fun tokenModeToString(value: TokenMode): String {
        return when (value) {
            TokenMode.PAN_ONLY -> "PAN_ONLY"
            TokenMode.CLOUD_TOKEN -> "CLOUD_TOKEN"
        }
    }
}
