/*
 * Transport errors tagged with an ErrorKind. The private constructor means only the four factories
 * create them, and each pairs its fixed kind with the caller's message unchanged.
 */
package com.yandex.xplat.yandex.pay

import annotations.ExperimentalApi
import com.yandex.xplat.common.YSError
import card.pay.ErrorKind

open class TransportError private constructor(val code: ErrorKind, message: String): YSError(message) {
    companion object {
        @ExperimentalApi
        fun badStatusCode(message: String) = TransportError(ErrorKind.badStatusCode, message)

        @ExperimentalApi
        fun dataFormatError(message: String) = TransportError(ErrorKind.dataFormatError, message)

        @ExperimentalApi
        fun noPayload(message: String) = TransportError(ErrorKind.noPayload, message)

        @ExperimentalApi
        fun jsonSerializationError(message: String) = TransportError(ErrorKind.jsonSerializationError, message)
    }
}
