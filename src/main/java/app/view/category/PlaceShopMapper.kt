/*
 * Builds the loaded state of a place's shop screen from the place, its categories, the delivery
 * type and optional promo info, handing the address, delivery, promo, search and banner parts to
 * four injected mappers. It also turns a category tree response into item data that keeps one
 * level of children.
 */
package app.view.category

import app.basket2.DeliveryType
import app.order.basket.DeliveryOptionsMapper
import app.order.basket.PlaceAddressMapper
import app.order.basket.PlaceSearchMapper
import app.promo3.PromoScope
import com.talvovan.app.screens.place.shop.adapter.SubcategoryItemData
import place.PlaceBannerMapper
import ru.pridanor.core.data.model.responses.places.Place
import ru.pridanor.core.data.model.responses.places.SubcategoriesTreeCategoryResponse

class PlaceShopMapper(
    private val closedMapper: PlaceAddressMapper,
    private val deliveryMapper: DeliveryOptionsMapper,
    private val bannersMapper: PlaceBannerMapper,
    private val searchMapper: PlaceSearchMapper
) {

    fun createSuccessState(
        place: Place,
        categories: List<SubcategoryItemData>,
        deliveryType: DeliveryType,
        promoInfo: PromoScope?,
        actualCategoriesWithSub: List<SubcategoryItemData>
    ): ScreenState.Success {
        val placeAddress = closedMapper.mapAddress(place)
        val delivery = deliveryMapper.buildDeliveryOptions(place, deliveryType)
        val promocode = bannersMapper.mapPromo(promoInfo)
        val searchItem = searchMapper.toSearchItem(place)
        val banners = bannersMapper.mapBanners(place)
        // The first TOP_CATEGORIES_COUNT entries go to the top block and the rest to the other
        // block; coerceAtMost keeps both ranges in bounds, so 4 categories give top 0..3 and an
        // empty other block (4 until 4), 10 give 6 and 4, and an empty list gives two empty lists.
        val topCategories = categories.slice(0 until TOP_CATEGORIES_COUNT.coerceAtMost(categories.size))
        val otherCategories = categories.slice(TOP_CATEGORIES_COUNT.coerceAtMost(categories.size) until categories.size)

        // Runs after buildDeliveryOptions because the location is derived from the delivery
        // options just built.
        val location = deliveryMapper.buildLocation(place, delivery)

        // Arguments are positional, and topCategories and otherCategories share a type, so
        // reordering Success's fields would swap them without a compile error.
        return ScreenState.Success(placeAddress, delivery, searchItem, topCategories, otherCategories, location, place, promocode, banners)
    }

    fun mapSubcategories(categories: List<SubcategoriesTreeCategoryResponse>): List<SubcategoryItemData> {
        return categories.map {
            val subcategories = it.subcategories
                .map { child ->
                    SubcategoryItemData(child.id, child.name, child.image?.original, null)
                }
            SubcategoryItemData(it.id, it.name, it.image?.original, subcategories)
        }
    }

    companion object {
        // Number of categories shown in the top block
        private const val TOP_CATEGORIES_COUNT = 6
    }

}
