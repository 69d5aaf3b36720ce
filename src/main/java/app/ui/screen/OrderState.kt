/*
 * States for the orders screen: idle, loading, loaded items, or failure, all built on one-shot
 * states.
 */
package app.ui.screen

import app.ui.bottomsheet.OneShotState
import orders.OrdersListItem

sealed class OrdersState : OneShotState() {
    object Idle: OrdersState()
    object Loading: OrdersState()
    data class Success(val items: List<OrdersListItem>) : OrdersState()
    object Failure: OrdersState()
}
