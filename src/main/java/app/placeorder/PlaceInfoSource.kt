/*
 * Contract for loading a place screen for a delivery and toggling its favorite state.
 */
package app.placeorder

import io.reactivex.Single
import ru.pridanor.core.data.model.responses.orders.Delivery

interface PlaceInfoSource {

    fun loadPlaceInfo(delivery: Delivery): Single<PlaceInfoResult>

    fun addToFavorites(placeId: String): Single<Boolean>

    fun removeFromFavorites(placeId: String): Single<Boolean>
}
