/*
 * Plain data for a place header row; id feeds identity, name the text.
 */
package app.order3

internal data class PlaceHeaderItemData(
    val id: String,
    val name: String
) : OrderItem
