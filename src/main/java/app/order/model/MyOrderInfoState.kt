/*
 * Text for an order's state display: emoji, title, subline and description.
 */
package app.order.model

data class OrderInfoState(
	val emoji: String,
	val title: String,
	val subline: String,
	val description: String,
)
