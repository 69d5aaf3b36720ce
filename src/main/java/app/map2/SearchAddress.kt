/*
 * A search result with coordinates and a flag for whether the address includes a house number.
 */
package app.map2

data class SearchAddress(
    private val formattedStreetAddress: String?,
    val address: String,
    val containsHomeNumber: Boolean,
    val lat: Double,
    val lon: Double
)
