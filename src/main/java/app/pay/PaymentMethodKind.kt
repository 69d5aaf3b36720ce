/*
 * Converts both ways between payment method kinds and xplat PaymentMethodType. Card is the only
 * kind on either side.
 */
package app.pay

import card.pay.PaymentMethodType

enum class PaymentMethodKind {
    Card;

    fun toXplat(): PaymentMethodType {
        return when (this) {
            Card -> PaymentMethodType.CARD
        }
    }

    companion object {
        /**
         * The when is exhaustive, so a new xplat type fails to compile until it is mapped here.
         */
        fun fromXplat(xplat: PaymentMethodType): PaymentMethodKind {
            return when (xplat) {
                PaymentMethodType.CARD -> PaymentMethodKind.Card
            }
        }
    }
}
