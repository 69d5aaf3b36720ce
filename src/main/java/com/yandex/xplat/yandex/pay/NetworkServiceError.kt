/*
 * Expresses network-layer failures as an ExternalConvertibleError of kind network. Every factory
 * sets the trigger to internal_sdk and the status to null, and only badStatusCode records a code.
 * withTrigger lets a caller relabel the source of an error while keeping its other fields.
 */
package com.yandex.xplat.yandex.pay

import annotations.ExperimentalApi
import com.yandex.xplat.common.YSError
import app.promise.JsonValue
import json.describeJson
import card.pay.Environment2
import card.pay.PaymentError

open class NetworkServiceError(kind: PaymentError, trigger: Environment2, statusCode: Int?, message: String): ExternalConvertibleError(kind, trigger, statusCode, null, message) {
    companion object {
        /**
         * For example, (503, "Unavailable") gives "Bad status code: 503: Unavailable", and a null
         * message is printed as null.
         */
        @ExperimentalApi
        fun badStatusCode(statusCode: Int, message: String?) = NetworkServiceError(PaymentError.network, Environment2.internal_sdk, statusCode, "Bad status code: $statusCode: $message")

        @ExperimentalApi
        fun noPayload() = NetworkServiceError(PaymentError.network, Environment2.internal_sdk, null, "No payload in network response")

        @ExperimentalApi
        fun transportFailure(error: YSError) = NetworkServiceError(PaymentError.network, Environment2.internal_sdk, null, "Transport failure: ${error.message}")

        @ExperimentalApi
        fun deserializationFailure(error: YSError) = NetworkServiceError(PaymentError.network, Environment2.internal_sdk, null, "Unable to deserialize JSON object: ${error.message}")

        @ExperimentalApi
        fun parseFailure(item: JsonValue, error: YSError) = NetworkServiceError(PaymentError.network, Environment2.internal_sdk, null, "Unable to parse JSON object: ${describeJson(item)}, error: ${error.message}")
    }

    // Copies this error with the same kind, code and message but with the given trigger
    open fun withTrigger(trigger: Environment2): NetworkServiceError = NetworkServiceError(this.kind, trigger, this.code, this.message)
}
