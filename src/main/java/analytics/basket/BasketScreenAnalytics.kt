/*
 * Records basket-screen analytics. Each public method packs the basket's item count, price, place
 * and action flag into AnalyticsData and hands it, with one event, to the inherited track. The
 * AllowListFilter given to the base class is built from BasketTrackedEvents. For CleverTap, only
 * the four events in that list pass; other providers receive every event. The back, continue and
 * screen-appear calls therefore never reach CleverTap. The methods are independent and can be
 * called in any order.
 */
package analytics.basket

import analytics.AnalyticsData
import analytics.toBooleanPair as boolTo
import analytics.toNumberPair as numberTo
import analytics.toStringPair as textTo
import analytics.filters.AllowListFilter
import app.analytics2.AnalyticsTracker
import app.basket.ui.DeltaType
import app.events5.AnalyticsEvent
import java.math.BigDecimal

/**
 * The allow list is the list object itself, so an event added to BasketTrackedEvents.events is
 * what lets it reach CleverTap.
 */
class BasketScreenAnalytics : AnalyticsTracker(AllowListFilter(BasketTrackedEvents.events)) {

    /**
     * Sends no payload, and its AnalyticsEvent is not in the allow list, so the filter rejects it
     * for CleverTap.
     */
    fun trackScreenAppear() = track(AnalyticsEvent.BASKET_SCREEN_APPEAR)

    fun trackBackClicked(itemsCount: Int, price: BigDecimal, placeId: String, placeName: String, hasAction: Boolean) {
        val basketOrder = AnalyticsData(
                "orderItemsCount" numberTo itemsCount,
                "orderPrice" numberTo price,
                "placeID" textTo placeId,
                "placeName" textTo placeName,
                "hasAction" boolTo hasAction
        )

        // BASKET_SCREEN_BACK is not in BasketTrackedEvents, so this payload goes to every provider
        // except CleverTap.
        track(BasketScreenEvent.BASKET_SCREEN_BACK, basketOrder)
    }

    fun trackBasketCleared(placeId: String, itemsCount: Int, price: BigDecimal, placeName: String, hasAction: Boolean) {
        track(
                event = BasketScreenEvent.BASKET_SCREEN_CLEARED,
                data = AnalyticsData("orderItemsCount" numberTo itemsCount,
                        "orderPrice" numberTo price,
                        "placeID" textTo placeId,
                        "placeName" textTo placeName,
                        "hasAction" boolTo hasAction)
        )
    }

    /**
     * The only basket event that carries the change direction; delta is sent as the text of
     * DeltaType.value, not as a number.
     */
    fun trackDishCountChanged(placeId: String, placeName: String, orderItemsCount: Int, orderPrice: BigDecimal, itemName: String,
                              itemID: String, delta: DeltaType, hasAction: Boolean) {
        track(
                event = BasketScreenEvent.BASKET_SCREEN_DISH_COUNT_CHANGED,
                data = AnalyticsData("placeID" textTo placeId,
                        "placeName" textTo placeName,
                        "orderItemsCount" numberTo orderItemsCount,
                        "orderPrice" numberTo orderPrice,
                        "itemName" textTo itemName,
                        "itemID" textTo itemID,
                        "delta" textTo delta.value,
                        "hasAction" boolTo hasAction)
        )
    }

    /**
     * Sends the same fields as the count change, minus delta.
     */
    fun trackDishRemoved(placeId: String, orderItemsCount: Int, orderPrice: BigDecimal, itemName: String, itemID: String, placeName: String, hasAction: Boolean) {
        track(
                event = BasketScreenEvent.BASKET_SCREEN_DISH_REMOVED,
                data = AnalyticsData(
                        "placeID" textTo placeId,
                        "placeName" textTo placeName,
                        "orderItemsCount" numberTo orderItemsCount,
                        "orderPrice" numberTo orderPrice,
                        "itemName" textTo itemName,
                        "itemID" textTo itemID,
                        "hasAction" boolTo hasAction)
        )
    }

    fun trackNextClicked(itemsCount: Int, price: BigDecimal, placeId: String, placeName: String, hasAction: Boolean) {
        track(
                event = BasketScreenEvent.BASKET_SCREEN_NEXT_CLICKED,
                data = AnalyticsData("orderItemsCount" numberTo itemsCount,
                        "orderPrice" numberTo price,
                        "placeID" textTo placeId,
                        "placeName" textTo placeName,
                        "hasAction" boolTo hasAction)
        )
    }

    /**
     * Fires BASKET_SCREEN_START, labelled CartOrderScreen_Appear. This differs from
     * trackScreenAppear's event and, unlike it, is allow-listed for CleverTap.
     */
    fun trackScreenStart(itemsCount: Int, price: BigDecimal, placeId: String, placeName: String, hasAction: Boolean) {
        track(
                event = BasketScreenEvent.BASKET_SCREEN_START,
                data = AnalyticsData("orderItemsCount" numberTo itemsCount,
                        "orderPrice" numberTo price,
                        "placeID" textTo placeId,
                        "placeName" textTo placeName,
                        "hasAction" boolTo hasAction)
        )
    }

    companion object
}
