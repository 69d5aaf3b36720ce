package app.basket2

import java.math.BigDecimal

/**
 * The basket's figures as the checkout and the analytics report them.
 */
data class BasketSummary(
    val placeName: String,
    val placeId: String,
    val tabIndex: Int,
    val dishesCount: Int,
    val totalPrice: BigDecimal,
    val deliveryType: DeliveryType,
) {
    val itemsCount: Int get() = dishesCount
    val price: BigDecimal get() = totalPrice
    val orderType: DeliveryType get() = deliveryType
}
