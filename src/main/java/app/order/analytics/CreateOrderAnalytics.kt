/*
 * Reports create-order screen analytics for both place orders and courier orders. The
 * constructor's placeId picks the screen name, ScreenAnalyticsEvents turns that name into one
 * event object per action, and each report method builds an AnalyticsData of key/value pairs and
 * passes it to track with the matching event. The tracker's filter is built from the event classes
 * listed in ScreenEventTypes, not from individual instances. Failure reports wrap their pairs with
 * withError, so the message and code travel together with the same order details.
 */
package app.order.analytics

import analytics.AnalyticsData
import analytics.filters.AllowListFilter
import analytics.toBooleanPair
import analytics.toNumberPair
import analytics.toStringPair
import app.analytics.ext.withError
import app.analytics2.AnalyticsTracker
import app.events5.AnalyticsEvent
import java.math.BigDecimal

/**
 * placeId is used only to choose the screen name and is not stored, so place-specific reports take
 * placeId again as a parameter.
 */
internal class CreateOrderAnalytics(
    placeId: String?,
) : AnalyticsTracker(AllowListFilter(allowedClassEvents = ScreenEventTypes.types)) {

    /**
     * Must be initialized before events, whose constructor reads it; Kotlin runs property
     * initializers in declaration order.
     */
    private val screenName: String = screenNameFor(placeId)
    /**
     * Built once, so every event label carries the same screen prefix for the lifetime of this
     * tracker.
     */
    private val events: ScreenAnalyticsEvents = ScreenAnalyticsEvents(screenName)

    /**
     * Uses an AnalyticsEvent constant rather than a ScreenEvent, so its name does not change with
     * placeId.
     */
    fun reportCourierScreenAppear() {
        track(AnalyticsEvent.CREATE_COURIER_SCREEN_APPEAR)
    }

    /**
     * Passes orderPrice as a number and wasEmpty under the key isEmpty.
     */
    fun reportChangeFrom(orderPrice: BigDecimal, wasEmpty: Boolean) {
        track(
            event = events.changeFrom,
            data = AnalyticsData(
                toNumberPair("orderPrice", orderPrice),
                toBooleanPair("isEmpty", wasEmpty),
            )
        )
    }

    /**
     * Same payload as reportChangeFrom, tracked under the changeTo event.
     */
    fun reportChangeTo(orderPrice: BigDecimal, wasEmpty: Boolean) {
        track(
            event = events.changeTo,
            data = AnalyticsData(
                toNumberPair("orderPrice", orderPrice),
                toBooleanPair("isEmpty", wasEmpty),
            )
        )
    }

    /**
     * Passes only the total, under the key orderPrice; reportAppearWithDetails uses the same
     * appear event with place and order details.
     */
    fun reportAppear(totalPrice: BigDecimal) {
        track(
            event = events.appear,
            data = AnalyticsData(
                toNumberPair("orderPrice", totalPrice),
            )
        )
    }

    /**
     * Passes the order price and the promo code, the latter under the key code.
     */
    fun reportApplyPromocode(orderPrice: BigDecimal, promoCode: String) {
        track(
            event = events.applyPromocode,
            data = AnalyticsData(
                toNumberPair("orderPrice", orderPrice),
                toStringPair("code", promoCode),
            )
        )
    }

    /**
     * Shares the back event with reportBack but carries only the total, as orderPrice.
     */
    fun reportBackWithTotal(totalPrice: BigDecimal) {
        track(
            event = events.back,
            data = AnalyticsData(
                toNumberPair("orderPrice", totalPrice),
            )
        )
    }

    /**
     * Tracks changeTime with just the order price; delivery time changes that carry place details
     * go through reportChangeDeliveryTime and its own event.
     */
    fun reportChangeTime(orderPrice: BigDecimal) {
        track(
            event = events.changeTime,
            data = AnalyticsData(
                toNumberPair("orderPrice", orderPrice),
            )
        )
    }

    /**
     * orderClicked payload without place or timing data: the price, whether a discount was
     * applied, and the discount amount as a number.
     */
    fun reportOrderClickedWithDiscount(
        orderPrice: BigDecimal,
        discountApplied: Boolean,
        discountAmount: BigDecimal,
    ) {
        track(
            event = events.orderClicked,
            data = AnalyticsData(
                toNumberPair("orderPrice", orderPrice),
                toBooleanPair("discountApplied", discountApplied),
                toNumberPair("discountAmount", discountAmount),
            )
        )
    }

    /**
     * withError takes the base pairs, then the message, then the code; the deliveryType key
     * carries orderType. reportInvalidOrderWithDetails builds identical data for the same event.
     */
    fun reportInvalidOrderWithError(
        placeId: String?,
        placeName: String?,
        orderItemsCount: Int,
        orderPrice: BigDecimal,
        error: String,
        errorCode: Int,
        orderType: String,
    ) {
        track(
            event = events.invalidOrder,
            data = withError(
                AnalyticsData(
                    toStringPair("placeID", placeId),
                    toStringPair("placeName", placeName),
                    toNumberPair("orderItemsCount", orderItemsCount),
                    toNumberPair("orderPrice", orderPrice),
                    toStringPair("deliveryType", orderType),
                ),
                error,
                errorCode
            )
        )
    }

    /**
     * Same keys as reportInvalidOrderWithError, tracked under validationFailed, whose class is
     * listed in ScreenEventTypes.
     */
    fun reportValidationFailedWithError(
        placeId: String?,
        placeName: String?,
        orderItemsCount: Int,
        orderPrice: BigDecimal,
        error: String,
        errorCode: Int,
        orderType: String,
    ) {
        track(
            event = events.validationFailed,
            data = withError(
                AnalyticsData(
                    toStringPair("placeID", placeId),
                    toStringPair("placeName", placeName),
                    toNumberPair("orderItemsCount", orderItemsCount),
                    toNumberPair("orderPrice", orderPrice),
                    toStringPair("deliveryType", orderType),
                ),
                error,
                errorCode,
            )
        )
    }

    /**
     * Mirrors reportApplyPromocode for the removePromocode event: the price plus the code.
     */
    fun reportRemovePromocode(orderPrice: BigDecimal, promoCode: String) {
        track(
            event = events.removePromocode,
            data = AnalyticsData(
                toNumberPair("orderPrice", orderPrice),
                toStringPair("code", promoCode),
            )
        )
    }

    /**
     * The common five-field place payload: placeID, placeName, orderItemsCount, orderPrice and
     * deliveryType taken from orderType; nullable place values are passed to toStringPair
     * unchanged.
     */
    fun reportChangeDeliveryTime(
        placeId: String?,
        placeName: String?,
        orderItemsCount: Int,
        orderPrice: BigDecimal,
        orderType: String,
    ) {
        track(
            event = events.changeDeliveryTime,
            data = AnalyticsData(
                toStringPair("placeID", placeId),
                toStringPair("placeName", placeName),
                toNumberPair("orderItemsCount", orderItemsCount),
                toNumberPair("orderPrice", orderPrice),
                toStringPair("deliveryType", orderType),
            )
        )
    }

    /**
     * Same five fields as reportChangeDeliveryTime, under the changeAddress event.
     */
    fun reportChangeAddress(
        placeId: String?,
        placeName: String?,
        orderItemsCount: Int,
        orderPrice: BigDecimal,
        orderType: String,
    ) {
        track(
            event = events.changeAddress,
            data = AnalyticsData(
                toStringPair("placeID", placeId),
                toStringPair("placeName", placeName),
                toNumberPair("orderItemsCount", orderItemsCount),
                toNumberPair("orderPrice", orderPrice),
                toStringPair("deliveryType", orderType),
            )
        )
    }

    /**
     * back event with the full place payload; the shorter form is reportBackWithTotal.
     */
    fun reportBack(
        placeId: String?,
        placeName: String?,
        orderItemsCount: Int,
        orderPrice: BigDecimal,
        orderType: String,
    ) {
        track(
            event = events.back,
            data = AnalyticsData(
                toStringPair("placeID", placeId),
                toStringPair("placeName", placeName),
                toNumberPair("orderItemsCount", orderItemsCount),
                toNumberPair("orderPrice", orderPrice),
                toStringPair("deliveryType", orderType),
            )
        )
    }

    /**
     * The fullest orderClicked payload. timeToOrderMins goes under orderBefore, and personsCount
     * is nullable here and passed to toNumberPair as is; an Int count, a Long minute value and a
     * BigDecimal price all go through toNumberPair.
     */
    fun reportOrderClicked(
        orderItemsCount: Int,
        orderPrice: BigDecimal,
        timeToOrderMins: Long,
        personsCount: Int?,
        placeId: String?,
        placeName: String?,
        discountApplied: Boolean,
        discountAmount: BigDecimal,
        orderType: String,
    ) {
        track(
            event = events.orderClicked,
            data = AnalyticsData(
                toNumberPair("orderItemsCount", orderItemsCount),
                toNumberPair("orderPrice", orderPrice),
                toNumberPair("orderBefore", timeToOrderMins),
                toNumberPair("personsCount", personsCount),
                toStringPair("placeID", placeId),
                toStringPair("placeName", placeName),
                toBooleanPair("discountApplied", discountApplied),
                toNumberPair("discountAmount", discountAmount),
                toStringPair("deliveryType", orderType),
            )
        )
    }

    /**
     * Builds the same invalidOrder data as reportInvalidOrderWithError, so a change to the keys in
     * one does not carry over to the other.
     */
    fun reportInvalidOrderWithDetails(
        placeId: String?,
        placeName: String?,
        orderItemsCount: Int,
        orderPrice: BigDecimal,
        error: String,
        errorCode: Int,
        orderType: String,
    ) {
        track(
            event = events.invalidOrder,
            data = withError(
                AnalyticsData(
                    toStringPair("placeID", placeId),
                    toStringPair("placeName", placeName),
                    toNumberPair("orderItemsCount", orderItemsCount),
                    toNumberPair("orderPrice", orderPrice),
                    toStringPair("deliveryType", orderType),
                ),
                error,
                errorCode
            )
        )
    }

    /**
     * applyPromocode with place and timing details; unlike in reportOrderClicked, personsCount
     * here is a non-null Int.
     */
    fun reportApplyPromocodeWithDetails(
        orderItemsCount: Int,
        orderPrice: BigDecimal,
        timeToOrderMins: Long,
        personsCount: Int,
        placeId: String?,
        placeName: String?,
        promoCode: String,
        orderType: String,
    ) {
        track(
            event = events.applyPromocode,
            data = AnalyticsData(
                toNumberPair("orderItemsCount", orderItemsCount),
                toNumberPair("orderPrice", orderPrice),
                toNumberPair("orderBefore", timeToOrderMins),
                toNumberPair("personsCount", personsCount),
                toStringPair("placeID", placeId),
                toStringPair("placeName", placeName),
                toStringPair("code", promoCode),
                toStringPair("deliveryType", orderType),
            )
        )
    }

    /**
     * appear with the five place fields, instead of the single total that reportAppear sends.
     */
    fun reportAppearWithDetails(
        placeId: String?,
        placeName: String?,
        orderItemsCount: Int,
        orderPrice: BigDecimal,
        orderType: String,
    ) {
        track(
            event = events.appear,
            data = AnalyticsData(
                toStringPair("placeID", placeId),
                toStringPair("placeName", placeName),
                toNumberPair("orderItemsCount", orderItemsCount),
                toNumberPair("orderPrice", orderPrice),
                toStringPair("deliveryType", orderType),
            )
        )
    }

    /**
     * Identical payload to reportValidationFailedWithError, under the same validationFailed event.
     */
    fun reportValidationFailedWithDetails(
        placeId: String?,
        placeName: String?,
        orderItemsCount: Int,
        orderPrice: BigDecimal,
        error: String,
        errorCode: Int,
        orderType: String,
    ) {
        track(
            event = events.validationFailed,
            data = withError(
                AnalyticsData(
                    toStringPair("placeID", placeId),
                    toStringPair("placeName", placeName),
                    toNumberPair("orderItemsCount", orderItemsCount),
                    toNumberPair("orderPrice", orderPrice),
                    toStringPair("deliveryType", orderType),
                ),
                error,
                errorCode,
            )
        )
    }

    companion object {

        /**
         * Chooses the screen prefix: any non-null placeId gives CreateOrderScreen, with no check
         * of its content, and only null gives CreateCourierOrderScreen. Being on the companion, it
         * is callable without an instance.
         */
        fun screenNameFor(placeId: String?): String =
            if (placeId != null) {
                "CreateOrderScreen"
            } else {
                "CreateCourierOrderScreen"
            }
    }
}
