/*
 * One labelled text pair: a key with its display value.
 */
package app.order.model

data class OrderInfoTotal(
	val key: String,
	val value: String
)
