/*
 * Sends rate-order analytics events and attaches the order's id, final price and minutes since the
 * visit, taken from the order set by setOrderInfo or setOrder. Each track call goes through
 * AnalyticsTracker with an allow-list filter built from RateOrderEventSets.trackedEvents, so
 * whether an event gets through depends on that filter. Until an order is set, the order fields
 * are left out. trackLoadFailed ignores the stored order and takes the id as an argument.
 */
package rateorder

import analytics.AnalyticsData
import analytics.filters.AllowListFilter
import analytics.toNumberPair
import analytics.toStringPair
import app.analytics.ext.withError
import app.analytics2.AnalyticsTracker
import java.util.concurrent.TimeUnit
import ru.pridanor.core.data.model.responses.orders.OrderInfo

class OrderRatingAnalytics : AnalyticsTracker(
    AllowListFilter(RateOrderEventSets.trackedEvents)
) {

    private var orderInfo: OrderInfo? = null

    private fun buildOrderParams(): AnalyticsData {
        val analytics = AnalyticsData()

        // Minutes are truncated, so a visit 150000 ms ago gives 2; a visit date in the future
        // gives a negative count.
        orderInfo?.let { order ->
            val sinceOrder = TimeUnit.MILLISECONDS.toMinutes(
                System.currentTimeMillis() - order.visitDate.time
            ).toInt()
            analytics.addPairs(
                toStringPair(ORDER_ID, order.id),
                toNumberPair(ORDER_PRICE, order.priceFinal),
                toNumberPair(TIME_SINCE_ORDER, sinceOrder)
            )
        }

        return analytics
    }

    /**
     * Has the same effect as setOrder; one of the two must be called before tracking for the order
     * fields to be attached.
     */
    fun setOrderInfo(orderInfo: OrderInfo) {
        this.orderInfo = orderInfo
    }

    fun trackAppear() {
        track(RateOrderEvent.APPEAR, buildOrderParams())
    }

    fun trackCancelled() {
        track(RateOrderEvent.CANCELLED, buildOrderParams())
    }

    fun trackRated(rate: Int, withComment: Boolean, criterions: List<String>, criterionIds: List<String>) {
        // Both criterion lists are joined with a semicolon, so ["a", "b"] becomes "a;b" and an
        // empty list gives an empty string.
        val params = buildOrderParams().putNumber(RATE, rate)
            .putBoolean(WITH_COMMENT, withComment)
            .putString(CRITERIONS, criterions.joinToString(ELEMENT_SEPARATOR))
            .putString(CRITERION_IDS, criterionIds.joinToString(ELEMENT_SEPARATOR))
        track(RateOrderEvent.RATED, params)
    }

    fun trackDislike() {
        track(RateOrderEvent.DISLIKE, buildOrderParams())
    }

    /**
     * @param error message error if applicable
     * @param errorCode error code if applicable
     */
    fun trackLoadFailed(orderID: String, error: String, errorCode: Int) {
        val analytics = AnalyticsData().putString(ORDER_ID, orderID)
        // Sends only the passed order id, with the error message and code added by withError.
        track(RateOrderEvent.FAILED_TO_LOAD, analytics.withError(error, errorCode))
    }

    /**
     * @param error message error if applicable
     * @param errorCode error code if applicable
     */
    fun trackRateFailed(error: String, errorCode: Int) {
        track(
            RateOrderEvent.FAILED_TO_RATE,
            buildOrderParams().withError(error, errorCode)
        )
    }

    /** Sets the order whose data is attached to the tracked events. */
    fun setOrder(orderInfo: OrderInfo) {
        this.orderInfo = orderInfo
    }

    fun trackLike() {
        val params = buildOrderParams()
        track(RateOrderEvent.LIKE, params)
    }

    fun trackRateTapped(
        rate: Int,
        withComment: Boolean,
        criterions: List<String>,
        criterionIds: List<String>
    ) {
        // Builds the same parameters as trackRated but sends them under the RATE_TAPPED event.
        val params = buildOrderParams().putNumber(RATE, rate)
            .putBoolean(WITH_COMMENT, withComment)
            .putString(CRITERIONS, criterions.joinToString(ELEMENT_SEPARATOR))
            .putString(CRITERION_IDS, criterionIds.joinToString(ELEMENT_SEPARATOR))
        track(RateOrderEvent.RATE_TAPPED, params)
    }

    private companion object {
        const val ORDER_ID = "orderID"
        const val ORDER_PRICE = "orderPrice"
        const val TIME_SINCE_ORDER = "timeSinceOrder"
        const val RATE = "rate"
        const val WITH_COMMENT = "withComment"
        const val CRITERIONS = "criterions"
        const val CRITERION_IDS = "criterionIds"
        const val ELEMENT_SEPARATOR = ";"
    }
}
