/*
 * A guest count held as a key string and a value string.
 */
package app.order.model

data class MyOrderInfoGuestCount(
    val key: String,
    val value: String
)
