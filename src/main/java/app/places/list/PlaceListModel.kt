/*
 * Value holder for places, their filter count, basket entries and ad banners.
 */
package app.places.list

import banner.Banner
import ru.pridanor.core.data.model.responses.places.Place

data class PlaceListModel(
    val filterCount: Int,
    val places: List<Place>,
    val placesInBasket: Set<String>,
    val adsBanners: List<Banner>
)
