/*
 * Each method returns the repository's Single or Completable as it is, with no threading or error
 * handling added, so the subscriber picks the schedulers and handles failures.
 */
package repository

import app.auth.TalvovanRepository
import io.reactivex.Completable
import io.reactivex.Single
import ru.pridanor.core.data.model.responses.geocode.AddressCheckResponse
import ru.pridanor.core.data.model.responses.geocode.geojson.FeatureCollection

/** The delivery-address calls of the location picker: zones, zone check, outside-zone request, delete. */
class DeliveryApi(private val repository: TalvovanRepository) {

    fun requestDeliveryZones(): Single<FeatureCollection> = repository.getDeliveryZones()

    /**
     * Latitude comes before longitude, in the same order the repository takes them.
     */
    fun checkAddress(latitude: Double, longitude: Double): Single<AddressCheckResponse> =
        repository.checkAddress(latitude, longitude)

    fun userAddressRequest(latitude: Double, longitude: Double): Completable =
        repository.requestUserAddress(latitude, longitude)

    fun deleteDeliveryAddress(id: String): Completable = repository.deleteUserAddress(id)
}
