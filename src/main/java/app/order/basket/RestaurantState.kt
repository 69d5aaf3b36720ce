/*
 * Models what the restaurant screen shows: nothing, loading, a failure, or the loaded content.
 * Success makes each optional section nullable so the view can leave it out. The search item and
 * the category and banner lists are always present.
 */
package app.order.basket

import android.location.Location
import app.banner.BannerItemData
import app.banner.PromocodeItemData
import app.pridelin.DeliveryItemData
import app.pridelin.PridelinItemData
import app.pridelin.SearchItemData
import app.shop.list.ClosedItemData
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import ru.pridanor.core.data.model.responses.places.Place

sealed class RestaurantState {
    object Empty : RestaurantState()
    object Loading : RestaurantState()
    object Error : RestaurantState()
    data class Success(
        val closed: ClosedItemData?,
        val delivery: DeliveryItemData?,
        val pridelin: PridelinItemData?,
        val search: SearchItemData,
        val categories: List<CategoryItemData>,
        val categoriesWithDishes: List<CategoryWithDishes>,
        val placeLocation: Location?,
        val parentPlace: Place?,
        val promocode: PromocodeItemData?,
        val banners: List<BannerItemData>
    ) : RestaurantState()
}
