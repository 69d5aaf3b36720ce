/*
 * Sends tip-flow analytics for one order; every payload starts from the same order fields, and
 * CREATED and SELECTED_VALUE append the tip amount plus one extra field.
 */
package app.analytics.tips

import analytics.AnalyticsData
import analytics.filters.AllowListFilter
import analytics.toNumberPair
import analytics.toStringPair
import app.analytics2.AnalyticsTracker
import java.math.BigDecimal

/**
 * The allow-list comes from TipsEventList, which holds only CREATED; whether APPEAR, CANCELLED,
 * CHANGE_PAYMENT and SELECTED_VALUE are sent depends on how AllowListFilter treats that list.
 */
class TipsAnalytics : AnalyticsTracker(AllowListFilter(TipsEventList.getEvents())) {

    /**
     * Builds a new AnalyticsData per call, so the put calls chained by trackCreated and
     * trackSelectedValue never touch another event's payload.
     */
    private fun buildOrderParams(orderID: String, orderPrice: BigDecimal, timeSinceOrder: Int) =
        AnalyticsData(
            "orderID".toStringPair(orderID),
            "orderPrice".toNumberPair(orderPrice),
            "timeSinceOrder".toNumberPair(timeSinceOrder)
        )


    fun trackAppear(orderID: String, orderPrice: BigDecimal, timeSinceOrder: Int) {
        track(TipsEvent.APPEAR, buildOrderParams(orderID, orderPrice, timeSinceOrder))
    }

    fun trackCancelled(orderID: String, orderPrice: BigDecimal, timeSinceOrder: Int) {
        track(TipsEvent.CANCELLED, buildOrderParams(orderID, orderPrice, timeSinceOrder))
    }

    fun trackChangePayment(orderID: String, orderPrice: BigDecimal, timeSinceOrder: Int) {
        track(TipsEvent.CHANGE_PAYMENT, buildOrderParams(orderID, orderPrice, timeSinceOrder))
    }

    /**
     * amount goes through putFormattedNumber while orderPrice uses toNumberPair, so the two money
     * values may be encoded differently.
     */
    fun trackCreated(orderID: String, orderPrice: BigDecimal, timeSinceOrder: Int, amount: BigDecimal, paymentType: String) {
        track(TipsEvent.CREATED, buildOrderParams(orderID, orderPrice, timeSinceOrder)
            .putFormattedNumber("amount", amount)
            .putString("paymentType", paymentType)
        )
    }

    fun trackSelectedValue(orderID: String, orderPrice: BigDecimal, timeSinceOrder: Int, amount: BigDecimal, isCustomAmount: Boolean) {
        track(TipsEvent.SELECTED_VALUE, buildOrderParams(orderID, orderPrice, timeSinceOrder)
            .putFormattedNumber("amount", amount)
            .putBoolean("isCustomAmount", isCustomAmount))
    }
}
