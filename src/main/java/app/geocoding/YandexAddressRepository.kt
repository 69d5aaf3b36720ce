/*
 * Implements AddressRepository on Yandex geocoding, whose search hits already include coordinates,
 * so resolving details needs no second request. Search stores each hit as a SearchAddress in an
 * in-memory map and hands out the map key as the prediction id. getAddressDetails only reads that
 * map, so it succeeds only for predictions returned by an earlier searchAddresses call on this
 * same instance.
 */
package app.geocoding

import app.auth.TalvovanRepository as ApiRepository
import app.checkout.address.AddressType
import app.map2.AddressPrediction2
import app.map2.SearchAddress
import app.map2.StreetAddress
import com.talvovan.genericmap.exceptions.AddressDetailsNotFoundException
import io.reactivex.Single
import ru.pridanor.core.data.model.geocoding.GeocodeResponse
import ru.pridanor.core.data.model.geocoding.GeocodeSuggestion

class YandexAddressRepository(private val apiRepository: ApiRepository, private val apiKey: String
) : AddressRepository {

    // Resolved addresses keyed by the id handed out in each prediction
    private val cache = LinkedHashMap<String, SearchAddress>()

    override fun searchAddresses(query: String, userLat: Double?, userLon: Double?) =
        apiRepository.getYandexGeocode(query, apiKey, userLat, userLon, .3f, .3f)
            .map { it.response.mapSuggestions() }

    override fun getAddressDetails(addressPrediction: AddressPrediction2) =
        Single.fromCallable { synchronized(cache) {
            cache[addressPrediction.id] ?: throw AddressDetailsNotFoundException("OMG! Address with requested id doesn't exist!")
        }}

    override fun reverseGeocode(lat: Double, lon: Double) =
        apiRepository.getYandexReverseGeocode(lat, lon, apiKey)
            .map { it.response.mapReverseSuggestions() }
            .filter { it.isNotEmpty() }


    private fun GeocodeResponse.mapReverseSuggestions(): List<StreetAddress> =
        collection.suggestions.map { it.toReverseResult() }

    private fun GeocodeResponse.mapSuggestions(): List<AddressPrediction2> {
        val predictions = ArrayList<AddressPrediction2>()
        // One lock covers every write from a response, so a concurrent getAddressDetails sees
        // either none of this batch or all of it.
        synchronized(cache) {
            collection.suggestions.forEach {
                val container = it.geoObject
                val address = container.geocoderMetaData.metaData.address.formatted
                val addressTitle = it.extractTitle()
                val containsHouse = container.geocoderMetaData.metaData.address.components
                    .any { c -> c.kind == AddressType.HOUSE }
                val address2 =
                    SearchAddress(addressTitle, address, containsHouse, container.point.pos.lat, container.point.pos.lon)
                // The key is the address's hash code as text, so finding an equal address again
                // overwrites the same entry and reuses its id.
                val key = address2.hashCode().toString()
                cache[key] = address2
                predictions.add(
                    AddressPrediction2(address, key, container.name, container.description)
                )
            }
        }
        return predictions
    }
    private fun GeocodeSuggestion.toReverseResult(): StreetAddress {
        // The reverse result takes the geo object name as its street text, the same title that
        // search stores.
        val street = extractTitle()
        val containsHouse = geoObject.geocoderMetaData.metaData.address.components
            .any { it.kind == AddressType.HOUSE }
        return StreetAddress(street, containsHouse, geoObject.point.pos.lat, geoObject.point.pos.lon)
    }

    private fun GeocodeSuggestion.extractTitle()  = geoObject.name
}
