package app.checkout

import app.cart.model.UserContext
import app.order.model.MyOrder
import ru.pridanor.core.data.model.responses.auth.User
import ru.pridanor.core.data.model.responses.orders.Delivery

/** What the app needs about the signed-in user at start: the user, their context, active orders and delivery. */
data class CheckoutData(
    val user: User?,
    val userContext: UserContext?,
    val activeOrders: List<MyOrder>,
    val delivery: Delivery?
)
