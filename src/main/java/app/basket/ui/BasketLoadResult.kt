/*
 * Bundles the basket, delivery, user context, saved cards, selected payment info, payment type
 * count and the optional checkout result and promocode into one immutable value.
 */
package app.basket.ui

import app.basket2.Basket
import app.cart.model.UserContext
import app.payment5.PaymentInfo
import checkout.CheckoutResult
import ru.pridanor.core.data.model.responses.cards.CreditCard
import ru.pridanor.core.data.model.responses.orders.Delivery

data class BasketLoadResult(
        val basket: Basket,
        val delivery: Delivery,
        val verify: CheckoutResult?,
        val userContext: UserContext,
        val cards: List<CreditCard>,
        val selectedCard: PaymentInfo?,
        val paymentTypeCount: Int,
        val promocode: String?
)
