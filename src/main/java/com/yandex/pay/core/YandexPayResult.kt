/*
 * The pay sheet's possible outcomes, all Parcelable: a paid result with token and card details, a
 * validation or internal failure, or cancellation.
 */
package com.yandex.pay.core

import android.os.Parcelable
import app.pay.ValidationProblem
import com.yandex.pay.core.data.PaymentMethodInfo
import kotlinx.parcelize.Parcelize

/** What the pay sheet returns to its host. */
sealed class YandexPayResult : Parcelable {
    @Parcelize
    data class Success(
        val paymentToken: String,
        val orderId: String?,
        val paymentMethodInfo: PaymentMethodInfo,
        val participantCustomerId: String?,
    ) : YandexPayResult()

    /**
     * Failure is itself sealed, so callers can match both failure kinds together or one by one.
     */
    sealed class Failure : YandexPayResult() {
        @Parcelize
        data class Validation(val problem: ValidationProblem) : Failure()

        @Parcelize
        data class Internal(val message: String) : Failure()
    }

    @Parcelize
    object Cancelled : YandexPayResult()
}
