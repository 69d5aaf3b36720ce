package app.cartorder

import analytics3.CleverTapAnalytics
import app.cartorder.CartOrderEvent.ITEM_OPEN_CARD
import app.common.Labeled
import filtering.EventFilter
import logging.EventLogger
import kotlin.reflect.KClass

class CartOrderEventFilter : EventFilter() {
    private val eventsByProvider = mapOf<KClass<*>, List<CartOrderEvent>>(
        CleverTapAnalytics::class to listOf(ITEM_OPEN_CARD),
    )

    // Providers in the map only get their listed events; any other provider gets every event.
    override fun matches(event: Labeled, provider: EventLogger): Boolean {
        // provider::class is the exact runtime class. A subclass of CleverTapAnalytics is not
        // found in the map, falls to the else branch and is refused for every event.
        val targetEvents = eventsByProvider[provider::class]
        return if (targetEvents != null) {
            // Only CartOrderEvent constants can match here, so events from other enums are refused
            // for a mapped provider.
            targetEvents.contains(event)
        } else {
            provider !is CleverTapAnalytics
        }
    }
}
