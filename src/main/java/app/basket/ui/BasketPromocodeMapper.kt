/*
 * Maps PromoInfo to BasketPromocode, blanking the code for action promos and keeping the title.
 */
package app.basket.ui

import checkout.PromoInfo

fun PromoInfo.toBasketPromocode(): BasketPromocode = BasketPromocode(
    if (!isAction) promo else "",
    title
)
