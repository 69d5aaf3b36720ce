/*
 * Reports My Orders screen events through AnalyticsTracker, with an AllowListFilter built from the
 * analyticsEvents list. Each method tracks one MyOrdersEvent. onFailed adds the error message and
 * code, and the order and rate taps add place name, place ID, order price and order ID, where
 * place name and ID may be null.
 */
package app.myorders

import analytics.AnalyticsData
import analytics.filters.AllowListFilter
import analytics.toStringPair
import app.analytics.ext.withError
import app.analytics2.AnalyticsTracker

class MyOrdersAnalytics : AnalyticsTracker(AllowListFilter(analyticsEvents)) {

    private companion object

    fun onAppear() = track(MyOrdersEvent.APPEAR)

    fun onBack() = track(MyOrdersEvent.BACK)

    fun onFailed(errorMessage: String, errorCode: Int) = track(MyOrdersEvent.FAILED, AnalyticsData().withError(errorMessage, errorCode))

    fun onLoaded() = track(MyOrdersEvent.LOADED)

    fun onNoHistoryBuy() = track(MyOrdersEvent.NOHISTORY_BUY)

    fun onNoHistoryLoaded() = track(MyOrdersEvent.NOHISTORY_LOADED)

    fun onRetry() = track(MyOrdersEvent.RETRY)
    /**
     * Uses the same four data keys as onRateTapped; only the event differs.
     */
    fun onOrderTapped(placeName: String?, placeId: String?, orderPrice: String, orderId: String){
        track(MyOrdersEvent.TAPPED_ORDER, AnalyticsData(
            "placeName" toStringPair placeName,
            "placeID" toStringPair placeId,
            "orderPrice" toStringPair orderPrice,
            "orderID" toStringPair orderId
            ))
    }

    fun onRateTapped(placeName: String?, placeId: String?, orderPrice: String, orderId: String){
        track(MyOrdersEvent.TAPPED_RATE, AnalyticsData(
            "placeName" toStringPair placeName,
            "placeID" toStringPair placeId,
            "orderPrice" toStringPair orderPrice,
            "orderID" toStringPair orderId
            ))
    }
}
