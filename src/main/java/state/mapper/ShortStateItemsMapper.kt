/*
 * Builds the compact place-info list in a fixed order: an optional whitelabel header, the
 * categories row, a delivery price block, then one subheader and description for each info
 * category. It never reads categoryInfoId, so all sections appear together.
 */
package state.mapper

import androidx.recyclerview.widget.RecyclerView
import app.pridelin.CategoriesState
import app.pridelin.RestaurantCategoriesItem
import app.place.state.PlaceInfoViewState
import app.placeinfo.CategoryDescriptionItem
import app.placeinfo.DeliveryDescriptionItem
import app.placeinfo.DeliveryPriceItem
import app.placeinfo.SubheaderItem
import app.placeinfo.WhitelabelHeaderItem
import com.mikepenz.fastadapter.IItem

class ShortStateItemsMapper : ItemsMapper {

    override fun map(state: PlaceInfoViewState): List<IItem<out RecyclerView.ViewHolder>> =
        mutableListOf<IItem<out RecyclerView.ViewHolder>>().apply {
            state.header?.let {
                add(WhitelabelHeaderItem(it))
            }
            // Added even when mainCategories is empty, without the isShowCategoriesIcon argument
            // that StateItemsMapper passes.
            add(RestaurantCategoriesItem(CategoriesState(state.mainCategories)))
            // A null deliveryPrices drops the subheader, prices and description together. An empty
            // prices list still leaves the subheader.
            state.deliveryPrices?.let { info ->
                add(SubheaderItem(info.header))
                addAll(info.prices.map { DeliveryPriceItem(it) })
                info.deliveryDescription?.let { descr ->
                    add(
                        DeliveryDescriptionItem(descr)
                    )
                }
            }
            state.infoCategories.forEach { info ->
                add(SubheaderItem(info.header))
                add(CategoryDescriptionItem(info.value))
            }
        }
}
