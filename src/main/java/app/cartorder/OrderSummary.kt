/*
 * Holds one cart order's summary: counts, order and delivery prices, place, delivery type, and
 * action and comment flags.
 */
package app.cartorder

import app.basket2.DeliveryType
import java.math.BigDecimal

class OrderSummary(
    val hasAction: Boolean,
    val orderItemsCount: Int,
    val orderPrice: BigDecimal,
    val placeName: String,
    val placeId: String,
    val orderPersonsCount: Int,
    val deliveryType: DeliveryType,
    val orderHasComment: Boolean,
    val priceDelivery: BigDecimal
)
