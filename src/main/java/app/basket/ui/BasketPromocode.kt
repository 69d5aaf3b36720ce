/*
 * Holds a promo code string together with its description text.
 */
package app.basket.ui

data class BasketPromocode(
    val promo: String,
    val promoDescription: String
)
