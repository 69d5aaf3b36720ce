/*
 * Summary of one order: string fields for dates, delivery time and price, plus its place, review
 * flag and status.
 */
package app.order.model

data class MyOrder(
    val id: String,
    val canBeReviewed: Boolean,
    val dateOfVisit: String,
    val deliveryTimeInfo: String,
    val displayDate: String,
    val finalPrice: String,
    val place: MyOrderPlace,
    val statusDescription: String,
    val state: OrderStatus
)
