/*
 * Lists the states the place shop screen can show: a loaded result with everything the view
 * renders, or a plain empty, loading or error marker.
 */
package app.view.category

import android.location.Location
import app.banner.BannerItemData
import app.banner.PromocodeItemData
import app.pridelin.DeliveryOptions
import app.pridelin.SearchItem
import app.shop.list.PlaceAddress
import com.talvovan.app.screens.place.shop.adapter.SubcategoryItemData
import ru.pridanor.core.data.model.responses.places.Place

sealed class ScreenState {

    /**
     * Nullable fields are optional sections. placeLocation comes from the place and its delivery
     * options, and the categories arrive already split into the top and other blocks.
     */
    data class Success(
        val closed: PlaceAddress?,
        val delivery: DeliveryOptions?,
        val search: SearchItem,
        val topCategories: List<SubcategoryItemData>,
        val otherCategories: List<SubcategoryItemData>,
        val placeLocation: Location?,
        val place: Place,
        val promocode: PromocodeItemData?,
        val banners: List<BannerItemData>
    ) : ScreenState()

    object Empty : ScreenState()
    object Loading : ScreenState()
    object Error : ScreenState()
}
