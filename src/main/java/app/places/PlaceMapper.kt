/*
 * Converts Place responses into PlaceItemData grouped into open, preorder and open-soon sections.
 * mapPlaces splits places by isOpen, then splits closed ones by hidden, and passes each place
 * through mapPlace. mapPlace formats tags, maps featured dishes and picks one badge. Only open
 * places are checked against the basket. The three badges are shared constants.
 */
package app.places

import app.order.basket.DishItemMapper
import com.talvovan.client.R
import pridelin.PlaceItemData
import pridelin.PlaceTagData
import app.places.list.OrderItemSections
import place.PlaceInfoFormatter
import ru.pridanor.core.data.model.responses.places.Place
import ru.pridanor.core.utils.TextContainer

class PlaceMapper(
    private val placeInfoMapper: PlaceInfoFormatter,
    private val dishMapper: DishItemMapper
) {

    private fun mapPlace(
        place: Place,
        isInBasket: Boolean,
        dishItemAmountMap: Map<String, Int>
    ): PlaceItemData {
        val placeTags = placeInfoMapper.formatTags(place.placeInfoTags)
        val deliveryTags = place.deliveryInfoTags
        // Delivery tags split into two lines: with 5 tags, the first 2 form line one and the
        // remaining 3 form line two; with 2 or fewer, line two formats an empty list.
        val deliveryInfoTags1 = placeInfoMapper.formatTags(deliveryTags.take(2))
        val deliveryInfoTags2 = placeInfoMapper.formatTags(deliveryTags.drop(2))
        val ratingInfo = place.ratingInfo
        // Open hours are shown only for closed places; open places get null.
        val openHoursText = if (place.isOpen) null else place.openHoursText
        // A null dish list stays null rather than empty, and each dish without serviceCategory
        // uses the place name as both subcategory id and name.
        val featuredDishes = place.featuredDishes?.map { dish ->
            dishMapper.toDishItem(
                dish,
                dishItemAmountMap,
                subcategoryId = dish.serviceCategory ?: place.name,
                subcategoryName = dish.serviceCategory ?: place.name
            )
        }

        val tag = resolvePlaceTag(place, isInBasket)
        // isAvailable inverts hidden, so open-soon places, which are hidden closed ones, come out
        // unavailable.
        return PlaceItemData(
            id = place.id,
            coverUrl = place.cover?.aspect900,
            desc = placeTags,
            name = place.name,
            firstDeliveryTags = deliveryInfoTags1,
            secondDeliveryTags = deliveryInfoTags2,
            ratingCount = ratingInfo.approxRatingsCount,
            rating = ratingInfo.value,
            ratingStyle = ratingInfo.style,
            openHoursText = openHoursText,
            placeTag = tag,
            isJalriTo = place.isJalriTo,
            featuredDishes = featuredDishes,
            isAvailable = !place.hidden,
            image = place.image?.original
        )
    }

    /**
     * First match wins: basket beats isJalriTo, which beats a non-empty importantDescription. A
     * place in the basket that is also isJalriTo gets the basket tag.
     */
    private fun resolvePlaceTag(place: Place, isInBasket: Boolean): PlaceTagData? = when {
        isInBasket -> basketTag

        place.isJalriTo == true -> jalriToTag

        place.importantDescription.isNullOrEmpty().not() -> promotionTag

        else -> null
    }

    /**
     * Swaps in the basket tag on an already mapped item without recomputing the other tags.
     */
    fun overrideTagForBasket(placeTag: PlaceTagData?, isInBasket: Boolean): PlaceTagData? =
        if (isInBasket) basketTag else placeTag

    fun mapPlaces(
        places: List<Place>,
        placeInBasketIds: Set<String>,
        dishItemAmountMap: Map<String, Int> = emptyMap()
    ): OrderItemSections {
        // partition keeps input order inside each group.
        val (openPlaces, closedPlaces) =
            places.partition(Place::isOpen)

        // Closed and visible places go to preorder; closed and hidden places go to openSoon.
        val (preorderPlaces, openSoonPlaces) =
            closedPlaces.partition { it.hidden.not() }

        // Preorder and open-soon places pass isInBasket as false, so they can get the isJalriTo or
        // promotion tag but never the basket tag.
        return OrderItemSections(
            openedItems = openPlaces.map { place ->
                mapPlace(
                    place = place,
                    isInBasket = place.id in placeInBasketIds,
                    dishItemAmountMap = dishItemAmountMap
                )
            },
            preorder = preorderPlaces.map { place ->
                mapPlace(
                    place = place,
                    isInBasket = false,
                    dishItemAmountMap = dishItemAmountMap
                )
            },
            openSoon = openSoonPlaces.map { place ->
                mapPlace(
                    place = place,
                    isInBasket = false,
                    dishItemAmountMap = dishItemAmountMap
                )
            }
        )
    }

    private companion object {

        private val basketTag =
            PlaceTagData(
                tagDescription = TextContainer.ResContainer(R.string.place__pridelin_basket_text),
                tagIcon = R.drawable.ic_bag_16dp
            )

        private val promotionTag =
            PlaceTagData(
                tagDescription = TextContainer.ResContainer(R.string.place__pridelin_promotion_text),
                tagIcon = R.drawable.ic_prize
            )

        /**
         * Uses the soon-open string with the time icon.
         */
        private val jalriToTag =
            PlaceTagData(
                tagDescription = TextContainer.ResContainer(R.string.place__pridelin_soon_open_text),
                tagIcon = R.drawable.ic_time
            )
    }
}
