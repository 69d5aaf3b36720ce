package app.order.state2

import app.order.model.OrderItem

/**
 * Sealed, so a when over these states is exhaustive.
 */
sealed class OrderState {

    object LoadingState : OrderState()

    class ContentState(
        val data: List<OrderItem>,
    ) : OrderState()

    object EmptyState : OrderState()
}
