/*
 * An authorization error for missing credentials, always with kind authorization, trigger
 * internal_sdk, and no code or status.
 */
package com.yandex.xplat.yandex.pay

import annotations.ExperimentalApi
import card.pay.Environment2
import card.pay.PaymentError

open class MobileBackendInvalidAuthorizationError(message: String): ExternalConvertibleError(PaymentError.authorization, Environment2.internal_sdk, null, null, message) {
    companion object {
        private val defaultMessage: String = "Mobile backend invalid authorization error"

        @ExperimentalApi
        private fun missingFieldError(fieldName: String): MobileBackendInvalidAuthorizationError {
            val message = "${defaultMessage}: \"$fieldName\" field is missing. Please, make sure that both \"Oauth\" & \"Uid\" values are provided."
            return MobileBackendInvalidAuthorizationError(message)
        }

        @ExperimentalApi
        fun oauthMissing() = missingFieldError("Oauth")

        @ExperimentalApi
        fun uidMissing() = missingFieldError("Uid")
    }
}
