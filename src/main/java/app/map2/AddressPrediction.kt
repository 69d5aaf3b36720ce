/*
 * Holds one address suggestion's id and display texts, with the full address private.
 */
package app.map2

data class AddressPrediction(
    private val address: String,
    val id: String,
    val mainText: String,
    val secondaryText: String
)
