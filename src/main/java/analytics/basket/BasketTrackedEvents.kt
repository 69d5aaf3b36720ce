/*
 * Lists the basket events that BasketScreenAnalytics's filter lets through to CleverTap; events
 * left out still reach other providers.
 */
package analytics.basket

object BasketTrackedEvents {
    val events = listOf(
            BasketScreenEvent.BASKET_SCREEN_START,
            BasketScreenEvent.BASKET_SCREEN_DISH_COUNT_CHANGED,
            BasketScreenEvent.BASKET_SCREEN_DISH_REMOVED,
            BasketScreenEvent.BASKET_SCREEN_CLEARED
    )
}
