/*
 * Address text with its latitude and longitude held as Double coordinates.
 */
package app.order.model

data class MyOrderInfoAddress(
    val address: String,
    val latitude: Double,
    val longitude: Double
)
