/*
 * Converts between payment authorization kinds and xplat TokenMode in both directions. Both
 * mappings are exhaustive and one to one, so toXplat and fromXplat undo each other.
 */
package app.pay

import card.pay.TokenMode

enum class PaymentAuthType {
    PanOnly,
    CloudToken;

    fun toXplat(): TokenMode {
        return when (this) {
            PanOnly -> TokenMode.PAN_ONLY
            CloudToken -> TokenMode.CLOUD_TOKEN
        }
    }

    companion object {
        fun fromXplat(xplat: TokenMode): PaymentAuthType {
            return when (xplat) {
                TokenMode.PAN_ONLY -> PaymentAuthType.PanOnly
                TokenMode.CLOUD_TOKEN -> PaymentAuthType.CloudToken
            }
        }
    }
}
