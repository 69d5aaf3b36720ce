/*
 * Pairs a place's id and name with its delivery price.
 */
package app.cartorder

import java.math.BigDecimal

class PlaceDeliveryInfo(
    val placeId: String,
    val placeName: String,
    val priceDelivery: BigDecimal
)
