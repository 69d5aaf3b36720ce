/*
 * Assembles a PlaceScreenState.Success from three independent mapper calls. The place list and
 * basket IDs give the sorted sections, promoInfo gives the promocode, and the single place gives
 * the banners.
 */
package app.places.state

import app.places.PlaceMapper
import app.promo3.PromoScope
import place.PlaceBannerMapper
import ru.pridanor.core.data.model.responses.places.Place

class PlaceScreenStateMapper(
    private val bannersMapper: PlaceBannerMapper,
    private val placeListInfoMapper: PlaceMapper,
) {

    fun buildScreenState(
        place: Place,
        places: List<Place>,
        placeInBasketIds: Set<String>,
        promoInfo: PromoScope?,
    ): PlaceScreenState.Success {
        val sortedPlaces = placeListInfoMapper.mapPlaces(places, placeInBasketIds)
        val promocode = bannersMapper.mapPromo(promoInfo)
        val banners = bannersMapper.mapBanners(place)

        return PlaceScreenState.Success(sortedPlaces, promocode, banners)
    }
}
