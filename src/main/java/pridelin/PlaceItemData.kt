package pridelin

import app.pridelin.DishItemData
import app.rating.RatingStyle

/**
 * PridelinPlaceItem equality and hash come from this class. Changing the mutable featuredDishes
 * changes both.
 */
data class PlaceItemData(
    val id: String,
    val coverUrl: String?,
    val desc: CharSequence,
    val name: String,
    val firstDeliveryTags: CharSequence,
    val secondDeliveryTags: CharSequence,
    val ratingCount: String,
    val rating: String?,
    val ratingStyle: RatingStyle,
    val openHoursText: String?,
    val placeTag: PlaceTagData?,
    val isAvailable: Boolean,
    var featuredDishes: List<DishItemData>?,
    val isJalriTo: Boolean?,
    val image: String?
)
