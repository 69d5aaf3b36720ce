/*
 * Screen states: loading, empty, or content that carries the list of order items.
 */
package app.order.state2

import addressitem.OrderItem

sealed class OrderState {

    object Loading : OrderState()

    class ContentState(
        val items: List<OrderItem>,
    ) : OrderState()

    object EmptyState : OrderState()
}
