/*
 * Builds the full place-info list. The optional header and the categories row always come first,
 * and categoryInfoId then selects the single section that follows. Any id other than the three
 * handled strings yields only the header and categories.
 */
package state.mapper

import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerItem
import app.banner.BannerItemData
import app.pridelin.CategoriesState
import app.pridelin.RestaurantCategoriesItem
import app.place.state.PlaceInfoViewState
import app.placeinfo.CategoryDescriptionItem
import app.placeinfo.DeliveryDescriptionItem
import app.placeinfo.DeliveryInfoItem
import app.placeinfo.DeliveryPriceItem
import app.placeinfo.HeaderItem
import app.placeinfo.RatingItem
import app.placeinfo.SubheaderItem
import com.mikepenz.fastadapter.IItem

class StateItemsMapper : ItemsMapper {

    override fun map(state: PlaceInfoViewState): List<IItem<out RecyclerView.ViewHolder>> =
        mutableListOf<IItem<out RecyclerView.ViewHolder>>().apply {
            state.header?.let {
                add(HeaderItem(it))
            }
            // Always added, even with empty mainCategories, and without the categories icon.
            add(RestaurantCategoriesItem(CategoriesState(state.mainCategories), isShowCategoriesIcon = false))
            // Example: with categoryInfoId "campaign" and an empty campaignDescription, the list
            // holds only the header, if present, and the categories row.
            when (state.categoryInfoId) {
                "delivery_options" -> {
                    // The flag is true whenever no delivery description exists, either because
                    // deliveryPrices is null or because its description is null. The info item is
                    // added in both cases.
                    add(
                        DeliveryInfoItem(
                            state.minPrice,
                            state.deliveryPrices?.deliveryDescription == null
                        )
                    )
                    state.deliveryPrices?.let { prices ->
                        addAll(prices.prices.map { DeliveryPriceItem(it) })
                        prices.deliveryDescription?.let { description ->
                            add(DeliveryDescriptionItem(description))
                        }
                    }
                }
                "campaign" -> {
                    // An empty description suppresses the banner even when the icon and title are
                    // set.
                    if (state.campaignDescription.isNotEmpty()) {
                        add(
                            BannerItem(
                                BannerItemData(
                                    icon = state.placeCampaignIcon,
                                    title = state.placeCampaignTitle,
                                    desc = state.campaignDescription
                                )
                            )
                        )
                    }
                }
                "info" -> {
                    // The rating and info categories are still added when this description is
                    // empty.
                    if (state.deliveryDescription.isNotEmpty()) {
                        add(CategoryDescriptionItem(state.deliveryDescription))
                    }
                    state.rating?.let {
                        add(RatingItem(it))
                    }
                    // Each info category adds a subheader followed by its description, so three
                    // categories add six items.
                    state.infoCategories.forEach {
                        add(SubheaderItem(it.header))
                        add(CategoryDescriptionItem(it.value))
                    }
                }
            }
        }
}
