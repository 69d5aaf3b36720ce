/*
 * Pairs a MyOrderInfoService with its count and its price, both already formatted as text.
 */
package app.order.model

data class OrderInfoServiceItem(
	val service: MyOrderInfoService,
	val displayCount: String,
	val displayPrice: String
)
