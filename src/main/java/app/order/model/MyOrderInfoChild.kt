/*
 * A child entry of MyOrderInfo: a required place, an optional guest count and a services list.
 */
package app.order.model

data class MyOrderInfoChild(
    val place: MyOrderInfoPlace,
    val guestCount: MyOrderInfoGuestCount?,
    val services: List<OrderInfoServiceItem>
)
