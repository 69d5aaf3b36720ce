package app.order3

/**
 * The order number, address and delivery method row, each a display string.
 */
data class InfoModel(
    val number: String,
    val address: String,
    val delivery: String
) : OrderItem
