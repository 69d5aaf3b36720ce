package app.order.model

/**
 * Count and price are kept as preformatted strings, not numbers.
 */
data class MyOrderInfoServiceItem(
	val service: MyOrderInfoService,
	val displayCount: String,
	val displayPrice: String
)
