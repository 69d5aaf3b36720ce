/*
 * Reports tab-bar interactions through the tracking inherited from AnalyticsTracker, which is
 * built with an ExemptEventFilter. Each public method sends exactly one TapbarEvent. createOrder
 * and trackTap also attach an AnalyticsData payload made of named string or number pairs.
 */
package app.analytics3

import analytics.AnalyticsData
import analytics.filters.ExemptEventFilter
import analytics.toNumberPair
import analytics.toStringPair
import app.analytics2.AnalyticsTracker
import menuscreen.MenuItemBase
import ru.pridanor.core.data.model.responses.orders.OrderType
import java.math.BigDecimal

class TapbarAnalytics : AnalyticsTracker(ExemptEventFilter()) {

    fun openBasket() {
        track(TapbarEvent.BASKET)
    }

    fun createOrder(orderType: OrderType, placeName: String, placeId: String, orderPrice: BigDecimal) {
        track(TapbarEvent.CREATE_ORDER, AnalyticsData(
            "orderType".toStringPair(orderType.tagName),
            "placeName".toStringPair(placeName),
            "placeID".toStringPair(placeId),
            "orderPrice".toNumberPair(orderPrice)
        ))
    }

    fun openOrder() {
        track(TapbarEvent.ORDER)
    }

    /**
     * The source item is nullable, so when there is no previous item, null is passed to
     * toStringPair for "from".
     */
    fun trackTap(from: MenuItemBase?, to: MenuItemBase) {
        track(TapbarEvent.TAP, AnalyticsData(
            "from".toStringPair(from?.screenName()),
            "to".toStringPair(to.screenName())
        ))
    }

    /**
     * Because this when is used as an expression, it must cover every MenuItemBase case, so any
     * new menu item needs a screen name here.
     */
    private fun MenuItemBase.screenName() = when(this) {
        MenuItemBase.ActiveIconMenuItem -> "main"
        MenuItemBase.InactiveIconMenuItem -> "favorite"
        MenuItemBase.BadgeMenuItem -> "profile"
        MenuItemBase.DisabledMenuItem -> "help"
        MenuItemBase.UncheckedMenuItem -> "checkout"
    }
}
