/*
 * Button states for the basket: empty, verifying, or ready with formatted price, count and
 * optional upMinPrice.
 */
package app.place.basket

import app.ui.bottomsheet.OneShotState

sealed class BasketState: OneShotState() {
    object EmptyBasketState : BasketState()
    object VerifyingBasketState : BasketState()

    class ReadyBasketState(
        val price: String,
        val count: String,
        val upMinPrice: String?
    ) : BasketState()

}
