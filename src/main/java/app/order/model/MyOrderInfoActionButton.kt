/*
 * Label text paired with a data string for an order's action button.
 */
package app.order.model

data class MyOrderInfoActionButton(
    val text: String,
    val data: String
)
