/*
 * Address text with a home flag; the coordinates are private but still count in equals and copy.
 */
package app.map2

data class StreetAddress(
    val address: String,
    val containsHomeAddress: Boolean,
    private val lat: Double,
    private val lon: Double
)
