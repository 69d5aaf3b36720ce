/*
 * Describes card binding failures, each pairing a readable message with a ClientError code that
 * callers can branch on. Every case is built by a companion factory. The factories that take a
 * CardStatusResponse embed its status and description through describeResponse, so logs show the
 * backend state that caused the failure.
 */
package com.yandex.xplat.yandex.pay

import annotations.ExperimentalApi
import com.yandex.xplat.common.YSError
import card.pay.CardStatusResponse
import card.pay.ClientError

open class CardBindingServiceError(
    message: String,
    val code: ClientError,
) : YSError(message) {

    companion object {
        @ExperimentalApi
        fun cancelled(): CardBindingServiceError = CardBindingServiceError(
            message = "Card binding operation cancelled",
            code = ClientError.cancelled
        )

        @ExperimentalApi
        fun invalidRedirectUrl(response: CardStatusResponse): CardBindingServiceError =
            CardBindingServiceError(
                message = "Invalid redirectUrl \"${response.redirectUrl}\" " +
                            "in response: ${describeResponse(response)}",
                code = ClientError.challengeInvalidRedirectUrl
            )

        @ExperimentalApi
        fun challengeError(response: CardStatusResponse, error: Any): CardBindingServiceError =
            CardBindingServiceError(
                message = "Failed to handle 3ds challenge for response: ${describeResponse(response)}" +
                            ", error: \"${if (error is YSError) { error.message } else { error.toString()}}\"",
                code = ClientError.challengeHandlingError
            )

        @ExperimentalApi
        fun undefinedStatus(response: CardStatusResponse): CardBindingServiceError =
            CardBindingServiceError(
                message = "Undefined binding payment status: ${describeResponse(response)}",
                code = ClientError.undefinedStatus
            )

        @ExperimentalApi
        fun emptyOAuthToken(): CardBindingServiceError =
            CardBindingServiceError(
                message = "Unable to bind a new card: OAuth token is empty.",
                code = ClientError.emptyOAuthToken
            )

        /**
         * Formats as "<DiehardResponse: status - S, desc - D>", and prints a missing
         * statusDescription as the word null.
         */
        @ExperimentalApi
        private fun describeResponse(response: CardStatusResponse) =
            "<DiehardResponse: status - ${response.status}, desc - ${response.statusDescription ?: "null"}>"
    }
}
