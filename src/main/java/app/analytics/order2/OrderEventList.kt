/*
 * Holds the fixed list of order events that OrderAnalytics passes to its AllowListFilter.
 * getEvents returns the same list instance on every call.
 */
package app.analytics.order2

object OrderEventList {

    private val GET_EVENTS = listOf(
            OrderScreenEvent.PayOrderScreenAppearEvent,
            OrderScreenEvent.PayOrderScreenSelectedEvent,
            OrderScreenEvent.PayOrderScreenOrderClickedEvent,
            OrderScreenEvent.PayOrderScreenOrderCreatedEvent,
            OrderScreenEvent.CreateOrderScreenApplyPromocodeEvent
    )

    fun getEvents(): List<OrderScreenEvent> {
        return GET_EVENTS
    }
}
