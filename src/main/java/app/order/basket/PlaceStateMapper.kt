/*
 * Assembles the restaurant screen's success state from a PlaceSelection. Delegate mappers produce
 * the closed or address item, delivery options, parent chain info, search item, promo code and
 * banners. The dish mapper turns each subcategory into a category item plus its dishes. The place
 * location is computed from the already built delivery data, so delivery options must be built
 * first.
 */
package app.order.basket

import app.basket2.DeliveryType
import app.pridelin.DishItemData
import app.pridelin.PridelinItemData
import app.pridelin.PridelinPlaceItemData
import app.promo3.PromoScope
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import place.PlaceBannerMapper
import ru.pridanor.core.data.model.responses.Subcategory
import ru.pridanor.core.data.model.responses.places.Place
import ru.pridanor.core.data.model.responses.places.PlaceParent

class PlaceStateMapper(
    private val closedMapper: PlaceAddressMapper,
    private val deliveryMapper: DeliveryOptionsMapper,
    private val bannersMapper: PlaceBannerMapper,
    private val searchMapper: PlaceSearchMapper,
    private val dishMapper: DishItemMapper
) {

    fun buildState(
        info: PlaceSelection,
        deliveryType: DeliveryType,
        dishAmountMap: Map<String, Int>,
        promoInfo: PromoScope?
    ): PlaceState {
        val place = info.place
        val closedItem = closedMapper.mapAddress(place)
        val deliveryData = deliveryMapper.buildDeliveryOptions(place, deliveryType)
        // Parent info exists only when the place has a parent, and it lists every place in
        // info.places.
        val parentInfo = place.parent?.toParentInfo(info.places)
        val searchItem = searchMapper.toSearchItem(place)
        val categories = mutableListOf<CategoryItemData>()
        val categoriesWithDishes = mutableListOf<CategoryWithDishes>()
        val dishes = mutableListOf<DishItemData>()
        val promocode = bannersMapper.mapPromo(promoInfo)
        val banners = bannersMapper.mapBanners(place)
        // Flattens all subcategories in category order, then maps each one once. For categories
        // A[s1, s2] and B[s3], the category items come out as s1, s2, s3. categoriesWithDishes
        // follows the same order, and dishes holds s1's dishes, then s2's, then s3's.
        info.categories
            .fold(mutableListOf<Subcategory>()) { acc, category ->
                return@fold acc.apply { addAll(category.subcategories) }
            }
            .forEach { subcategory ->
                val categoryItem = dishMapper.toCategoryItem(subcategory)
                // The amount map is passed unchanged to each subcategory's dish mapping.
                val categoryDishes = dishMapper.toDishItems(subcategory, dishAmountMap)
                categories.add(categoryItem)
                categoriesWithDishes.add(CategoryWithDishes(categoryItem, categoryDishes))
                dishes.addAll(categoryDishes)
            }
        // This relies on deliveryData from the earlier delivery options step.
        val location = deliveryMapper.buildLocation(place, deliveryData)
        val successState = RestaurantState.Success(
            closed = closedItem,
            delivery = deliveryData,
            pridelin = parentInfo,
            search = searchItem,
            categories = categories,
            categoriesWithDishes = categoriesWithDishes,
            placeLocation = location,
            parentPlace = info.parentPlace,
            promocode = promocode,
            banners = banners,
        )
        return PlaceState(successState, dishes)
    }

    /**
     * Each place's image is its cover at aspect900, or null when it has no cover.
     */
    private fun PlaceParent.toParentInfo(places: List<Place>): PridelinItemData {
        return PridelinItemData(
            title = name,
            desc = description,
            places = places.map { place ->
                PridelinPlaceItemData(
                    id = place.id,
                    imageUrl = place.cover?.aspect900,
                    name = place.name
                )
            }
        )
    }
}
