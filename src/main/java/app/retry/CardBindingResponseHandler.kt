/*
 * Turns polled card status responses into retry decisions and forwards redirect links and the 3-D
 * Secure outcome to the payment callback. Both flags persist across calls on one instance, so each
 * callback fires at most once even when the same status is polled repeatedly.
 */
package app.retry

import app.promise.LinkParser
import app.promise.Result
import app.promise.failure
import app.promise.success
import card.pay.CardStatusResponse
import card.pay.PaymentCallback
import com.yandex.xplat.yandex.pay.CardBindingServiceError

/**
 * Handles card binding responses and invokes payment callbacks.
 *
 * Tracks what notifications have been sent to avoid duplicate callbacks
 * during retry cycles.
 */
class CardBindingResponseHandler(private val callback: PaymentCallback) : ResponseHandler {

    private var notificationSent = false
    private var resultSent = false

    override fun handle(response: CardStatusResponse): Result<RetryResult> {
        return when (response.status) {
            "success" -> success(RetryResult.DONE)

            "wait_for_notification" -> try {
                // The flag is set before parsing. An unparseable URL therefore fails only once,
                // and later polls skip it.
                response.redirectUrl?.takeIf { !notificationSent }?.let {
                    notificationSent = true
                    LinkParser.parse(it)?.let { link ->
                        callback.onRedirect(link)
                    } ?: return failure(CardBindingServiceError.invalidRedirectUrl(response))
                }

                val threeDsSuccess = response.status3ds == "success"
                // A 3-D Secure status other than success or failed leaves the result pending and
                // keeps retrying.
                if (!resultSent && (threeDsSuccess || response.status3ds == "failed")) {
                    resultSent = true
                    callback.onResult(threeDsSuccess)
                }

                success(RetryResult.RETRY)
            } catch (e: RuntimeException) {
                failure(CardBindingServiceError.challengeError(response, e))
            }

            else -> failure(CardBindingServiceError.undefinedStatus(response))
        }
    }
}
