package app.ui.screen

import app.ui.bottomsheet.OneShotState
import orders.OrderItemData

/**
 * Only Success carries data; the other states are stateless singletons.
 */
sealed class OrderState : OneShotState() {
    object Idle: OrderState()
    object Loading: OrderState()
    data class Success(val itemDataList: List<OrderItemData>) : OrderState()
    object Failure: OrderState()
}
