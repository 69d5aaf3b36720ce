/*
 * Navigation helpers for presenters that open the basket or an order screen through the app
 * Router.
 */
package app.ui

import app.navigation2.Screens
import app.order.model.OrderStatus
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import java.util.UUID
import moxy.MvpPresenter
import app.navigation4.Router
import app.navigation4.TransitionAnimation

fun MvpPresenter<*>.openBasketPlace(navigator: Router, place: BasketMainPlace?, onResult: ((Unit) -> Unit)? = null) {
    var resultKey: String? = null

    // With a callback, a random UUID key is registered with the router before navigating and
    // handed to the screen, so its Unit result reaches onResult. Without one, the key stays null.
    if (onResult != null) {
        resultKey = UUID.randomUUID().toString()
        val listener = Router.TypedCommandListener(Unit::class.java) { onResult(it) }
        navigator.addResultListener(resultKey, listener)
    }

    navigator.goTo(Screens.basketOrCheckout(place, resultKey))
}

fun MvpPresenter<*>.openOrderState(orderId: String, state: OrderStatus, navigator: Router) {
    // Only IN_PROGRESS orders open with the pop-fade transition. Every other status passes null.
    val transition = if (state == OrderStatus.IN_PROGRESS) TransitionAnimation.PopFadeTransition else null
    navigator.goTo(Screens.orderByStatus(orderId, state), transition)
}
