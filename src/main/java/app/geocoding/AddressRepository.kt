/*
 * Sets out the geocoding operations the app needs: text search that returns predictions, turning a
 * prediction into full details, and reverse lookup by coordinates, which may emit nothing.
 */
package app.geocoding

import app.map2.AddressPrediction2
import app.map2.SearchAddress
import app.map2.StreetAddress
import io.reactivex.Maybe
import io.reactivex.Single

interface AddressRepository {
    fun searchAddresses(query: String, userLat: Double?, userLon: Double?): Single<List<AddressPrediction2>>
    fun getAddressDetails(addressPrediction: AddressPrediction2): Single<SearchAddress>
    fun reverseGeocode(lat: Double, lon: Double): Maybe<List<StreetAddress>>

}
