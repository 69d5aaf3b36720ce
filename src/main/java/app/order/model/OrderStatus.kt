/*
 * Three order outcomes: finished, still in progress, or canceled.
 */
package app.order.model

enum class OrderStatus {
	FINISHED, IN_PROGRESS, CANCELED
}
