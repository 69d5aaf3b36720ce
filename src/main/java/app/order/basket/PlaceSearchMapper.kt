/*
 * Builds the search field item for a place, using a hint formatted from a string resource and the
 * place's name.
 */
package app.order.basket

import app.pridelin.SearchItemData
import app.resources.AppResources
import com.talvovan.client.R
import ru.pridanor.core.data.model.responses.places.Place

class PlaceSearchMapper(private val resources: AppResources) {
    fun toSearchItem(place: Place): SearchItemData {
        val hint = resources.getString(R.string.place__restaurant_search, place.name)
        return SearchItemData(hint)
    }
}
