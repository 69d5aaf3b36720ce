/*
 * One selectable addon with its quantity limits; effectivePrice prefers the discounted price and
 * is what BasketDish charges per paid unit.
 */
package app.basket2

import java.math.BigDecimal

data class BasketDishAddon(
    val id: String,
    val name: String,
    val price: BigDecimal,
    val discountedPrice: BigDecimal?,
    val minQuantity: Int?,
    val maxQuantity: Int?,
    val defaultQuantity: Int?,
    val freeQuantity: Int?,
    val quantity: Int?,
) {
    val effectivePrice: BigDecimal get() = discountedPrice ?: price

}
