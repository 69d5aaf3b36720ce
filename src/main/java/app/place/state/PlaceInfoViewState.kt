/*
 * Holds the whole place info screen state and extends OneShotState. Every field has a default, so
 * an empty instance can stand for the state before data arrives.
 */
package app.place.state

import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import app.ui.bottomsheet.OneShotState

/**
 * Nullable sections mean the section is absent. Lists default to empty and text fields to empty
 * strings, while minPrice and placeCampaignIcon default to null.
 */
data class PlaceInfoViewState(
  val header: PlaceHeaderViewState? = null,
  val rating: PlaceRatingViewState? = null,
  val deliveryPrices: PlaceDeliveryPriceListViewState? = null,
  val infoCategories: List<PlaceCategoryViewState> = emptyList(),
  val mainCategories: List<CategoryItemData> = emptyList(),
  val categoryInfoId: String = "",
  val campaignDescription: String = "",
  val placeCampaignTitle: String = "",
  val placeCampaignIcon: Int? = null,
  val deliveryDescription: String = "",
  val minPrice: String? = null
) : OneShotState()
