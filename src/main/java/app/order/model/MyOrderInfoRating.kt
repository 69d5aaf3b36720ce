/*
 * Rating text for an order, with a flag marking a high rating.
 */
package app.order.model

data class MyOrderInfoRating(
    val text: String,
    val highRated: Boolean
)
