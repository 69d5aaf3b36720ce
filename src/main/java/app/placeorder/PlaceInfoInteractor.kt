/*
 * Builds the data for a place screen as one Single chain. The chain resolves the place id,
 * optionally marks the place as a favorite, loads its full info, loads its parent place if it has
 * one, then loads its stories. The formatter turns all of this into a PlaceInfoResult. Adding or
 * removing a favorite returns the Boolean that describes the new favorite state.
 */
package app.placeorder

import app.auth.TalvovanRepository as ApiRepository
import app.scheduler.SchedulerProvider
import app.session.SessionStore
import com.talvovan.app.screens.place.PlaceScreenId
import io.reactivex.Single
import place.PlaceInfoFormatter
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.places.FullPlaceInfo
import ru.pridanor.core.data.model.responses.places.Place
import io.reactivex.rxkotlin.Singles

class PlaceInfoInteractor(
    private val placeId: PlaceScreenId,
    private val apiRepository: ApiRepository,
    private val placeInfoMapper: PlaceInfoFormatter,
    private val schedulers: SchedulerProvider,
    private val localRepository: SessionStore,
) : PlaceInfoSource {

    /**
     * subscribeOn affects the subscription of the whole chain, so the upstream requests start on
     * the computation scheduler. The stories request runs only after the place and its parent are
     * loaded.
     */
    override fun loadPlaceInfo(delivery: Delivery): Single<PlaceInfoResult> {
        return loadPlaceInternal(delivery)
            .flatMap { place -> fetchParentInfo(delivery, place) }
            .subscribeOn(schedulers.computationScheduler())
            .flatMap { pair -> loadPlaceStories(delivery, pair) }
    }

    /**
     * Emits true once the add completes; an error from the repository passes through unchanged.
     */
    override fun addToFavorites(placeId: String): Single<Boolean> {
        return apiRepository.addFavorite(placeId)
            .toSingleDefault(true)
    }

    /**
     * Emits false, meaning the place is no longer a favorite, once the removal completes.
     */
    override fun removeFromFavorites(placeId: String): Single<Boolean> {
        return apiRepository.removeFavorite(placeId)
            .toSingleDefault(false)
    }

    private fun loadPlaceInternal(delivery: Delivery): Single<Place> {
        return resolvePlaceId(placeId, delivery)
            .flatMap(::addToFavoritesIfNeeded)
            .flatMap { loadPlaceInfo(delivery, it) }
            .map { it.placeInfo }
    }

    private fun loadPlaceInfo(delivery: Delivery, favoriteAndId: Pair<Boolean, String>): Single<FullPlaceInfo> {
        // The favorite flag is ignored here; only the resolved id is used to request the info.
        val (_, placeRequest) = favoriteAndId

        return apiRepository.getPlaceInfo(placeRequest, delivery.latitude, delivery.longitude)
    }

    private fun addToFavoritesIfNeeded(placeId: String): Single<Pair<Boolean, String>> {
        // If the screen id asks for it, the favorite is added before the place info is requested.
        // If that call fails, zip fails and the whole load fails with it.
        return Singles.zip(
            if (this.placeId.addToFavorites) addToFavorites(placeId) else Single.just(false),
            Single.just(placeId)
        )
    }

    private fun resolvePlaceId(placeId: PlaceScreenId, delivery: Delivery): Single<String> {
        return when (placeId) {
            is PlaceScreenId.NetworkId -> {
                searchNearbyPlaceId(placeId.id, delivery)
            }
            is PlaceScreenId.PlaceId -> {
                Single.just(placeId.id)
            }
        }
    }

    private fun searchNearbyPlaceId(networkId: String, delivery: Delivery): Single<String> {
        // First looks near the delivery coordinates for places of the network that support
        // delivery.
        return apiRepository.searchPlaces(
            lat = delivery.latitude,
            lon = delivery.longitude,
            orderType = OrderType.DELIVERY,
            networkIds = listOf(networkId),
        )
            .flatMap {
                // Takes the first nearby result. If there is none, it falls back to a search with
                // no coordinates.
                it.places.firstOrNull()?.let { place ->
                    Single.just(place.id)
                } ?: searchPlaceId(networkId)
            }
    }

    /**
     * If this wider search also returns no places, first() throws and the Single fails with
     * NoSuchElementException.
     */
    private fun searchPlaceId(networkId: String) = apiRepository.searchPlaces(
        orderType = OrderType.DELIVERY,
        networkIds = listOf(networkId),
    ).map { it.places.first().id }

    private fun loadPlaceStories(delivery: Delivery, pair: Pair<Place, Place?>): Single<PlaceInfoResult> {
        val (place, parentPlace) = pair

        val placeId = place.id
        // The city id is null when no delivery option is stored.
        val cityId = localRepository.deliveryOption?.id

        // Stories are requested for the resolved place itself, not for its parent.
        return apiRepository.getPlaceStories(placeId, cityId)
            .map { placeStories ->
                placeInfoMapper.buildPlaceState(
                    place = place,
                    placeStories = placeStories.data,
                    delivery = delivery,
                    parentPlace = parentPlace,
                    extraDishId = this.placeId.dishId,
                )
            }
    }

    private fun fetchParentInfo(delivery: Delivery, place: Place): Single<Pair<Place, Place?>> {
        val parentId = place.parent?.id

        // A second info request is made only when the place has a parent. Otherwise the pair
        // carries null.
        return if (parentId != null) {
            apiRepository
                .getPlaceInfo(parentId, delivery.latitude, delivery.longitude)
                .map { zipPlaceWithInfo(place, it) }
        } else {
            Single.just(place to null)
        }
    }

    private fun zipPlaceWithInfo(place: Place, info: FullPlaceInfo): Pair<Place, Place?> {
        return place to info.placeInfo
    }

    companion object
}
