/*
 * Sends payment-type screen and card picker analytics events through the AnalyticsTracker base
 * class. Each method pairs one event constant with optional key-value data. The tracker is built
 * with an AllowListFilter over selectedEvents. Payment choices are reduced to short lowercase type
 * strings by paymentInfoName, which calls paymentType for enum values.
 */
package app.payment4

import app.analytics.ext.withError
import app.analytics2.AnalyticsTracker
import analytics.AnalyticsData
import analytics.toStringPair
import analytics.filters.AllowListFilter
import app.payment5.PaymentInfo
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

class PaymentTypeAnalytics : AnalyticsTracker(AllowListFilter(selectedEvents)) {

    fun sendPaymentTypeAppear() {
        track(PaymentAppearEvent.PAYMENT_TYPE_APPEAR)
    }

    fun sendCardRemoved() {
        track(PaymentEvent.PAYMENT_TYPE_CARD_REMOVED)
    }

    /**
     * Sends the chosen type under the key "type". For example, a saved card is reported as online,
     * and a new card is reported as new-card-online.
     */
    fun sendPaymentTypeChosen(paymentInfo: PaymentInfo) {
        track(
            event = PaymentEvent.PAYMENT_TYPE_CHOSEN,
            data = AnalyticsData().putString(
                "type",
                paymentInfoName(paymentInfo)
            )
        )
    }

    fun sendPaymentTypeClose() {
        track(PaymentEvent.PAYMENT_TYPE_CLOSE)
    }

    /**
     * The error text and code are attached through the withError extension rather than through
     * explicit keys here.
     */
    fun sendPaymentTypeFailed(
        error: String,
        errorCode: Int
    ) {
        track(
            event = PaymentEvent.PAYMENT_TYPE_FAILED,
            data = AnalyticsData().withError(error, errorCode)
        )
    }

    /**
     * The card count is sent as a number, so a count of zero still produces an event with data.
     */
    fun sendPaymentTypeLoaded(
        cardsCount: Int
    ) {
        track(
            event = PaymentEvent.PAYMENT_TYPE_LOADED,
            data = AnalyticsData().putNumber("cardsCount", cardsCount)
        )
    }

    fun sendPaymentTypeRetry() {
        track(PaymentEvent.PAYMENT_TYPE_RETRY)
    }
    
    /**
     * The three AlviBex methods take raw strings, unlike sendPaymentTypeChosen, which converts
     * through paymentInfoName. The Selected method also records the new paymentType.
     */
    fun sendAlviBexCancelled(source: String, previousPaymentType: String) {
        track(
            event = PaymentEvent.CARD_PICKER_CANCELLED,
            data = AnalyticsData(
                "source".toStringPair(source),
                "previousPaymentType".toStringPair(previousPaymentType)
            )
        )
    }

    fun sendAlviBexAppear(source: String, previousPaymentType: String) {
        track(
            event = PaymentEvent.CARD_PICKER_APPEAR,
            data = AnalyticsData(
                "source".toStringPair(source),
                "previousPaymentType".toStringPair(previousPaymentType)
            )
        )
    }

    fun sendAlviBexSelected(source: String, previousPaymentType: String, paymentType: String) {
        track(
            event = PaymentEvent.CARD_PICKER_SELECTED,
            data = AnalyticsData(
                "source".toStringPair(source),
                "previousPaymentType".toStringPair(previousPaymentType),
                "paymentType".toStringPair(paymentType)
            )
        )
    }


    
    /**
     * An exhaustive when over PaymentType, used as the return value, so a new enum constant does
     * not compile until it is mapped here. For example, SAMSUNG_PAY gives samsung-pay.
     */
    private fun paymentType(
        paymentType: PaymentType
    ): String {
        return when(paymentType) {
            PaymentType.ONLINE -> "online"
            PaymentType.CASH -> "cash"
            PaymentType.ANDROID_PAY -> "android-pay"
            PaymentType.SAMSUNG_PAY -> "samsung-pay"
            PaymentType.APPLE_PAY -> "apple-pay"
            PaymentType.CARD -> "card"
            PaymentType.B2B_ACCOUNT -> "b2b-account"
            PaymentType.SBP -> "sbp"
            PaymentType.PARTS -> "parts"
            PaymentType.NETMONET -> "netmonet"
            PaymentType.UNKNOWN -> "unknown"
        }
    }
    
    /**
     * Card payments are reported as online rather than card. New card info gets its own label and
     * does not go through paymentType.
     */
    private fun paymentInfoName(paymentInfo: PaymentInfo): String {
        return when(paymentInfo) {
            is PaymentInfo.CardPaymentInfo -> paymentType(PaymentType.ONLINE)
            is PaymentInfo.PaymentInfoPayment -> paymentType(paymentInfo.paymentType)
            is PaymentInfo.NewCardInfo -> "new-card-online"
        }
    }

    private companion object

}
