/*
 * States of the order screen: Initial, Loading and Error carry nothing, while Success holds the
 * loaded data; all extend OneShotState.
 */
package app.basket.repeat

import app.order.model.MyOrderInfo
import app.order3.OrderItem
import app.ui.bottomsheet.OneShotState
import ru.pridanor.core.data.model.responses.auth.User
import ru.pridanor.core.data.model.responses.orders.OrderInfo

sealed class OrderState: OneShotState() {
    object Initial: OrderState()
    object Loading: OrderState()
    object Error : OrderState()
    /**
     * orderInfo may be null even on success, but the order, the user and the item list are always
     * present.
     */
    data class Success(val order: MyOrderInfo,
                       val orderInfo: OrderInfo?,
                       val user: User,
                       val itemDataList: List<OrderItem>): OrderState()
}
