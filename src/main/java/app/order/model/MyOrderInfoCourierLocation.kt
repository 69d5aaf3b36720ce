/*
 * Courier coordinates held as a latitude and longitude pair of doubles.
 */
package app.order.model

data class MyOrderInfoCourierLocation(
    val latitude: Double,
    val longitude: Double
)
