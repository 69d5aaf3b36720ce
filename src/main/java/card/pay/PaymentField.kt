/*
 * Sealed base for payment input fields. Its companion factory builds the number, expiry and card
 * token variants, each marked experimental.
 */
package card.pay

import annotations.ExperimentalApi

sealed class PaymentField {
    companion object Factory {
        @ExperimentalApi
        fun createNumber(value: String): NumberField {
            return NumberField(value)
        }

        @ExperimentalApi
        fun createExpiry(month: String, year: String): ExpiryField {
            return ExpiryField(month, year)
        }

        @ExperimentalApi
        fun createCardToken(value: String): Token {
            return Token(value)
        }
    }
}
