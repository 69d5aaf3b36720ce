/*
 * Implements AddressRepository using Google prediction, details and reverse-geocode calls made
 * through the API repository with a fixed key. Each prediction carries the Google place id, and
 * getAddressDetails sends that id back to fetch details. Results become app address models, and
 * the street text is built from the components tagged as route and street number.
 */
package app.geocoding

import app.auth.TalvovanRepository as ApiRepository
import app.map2.AddressPrediction2
import app.map2.SearchAddress
import app.map2.StreetAddress
import map.model.PlaceType
import ru.pridanor.core.data.model.responses.geocode.GoogleGeocode
import ru.pridanor.core.data.model.responses.geocode.GoogleGeocodeResults

class GoogleAddressRepository(private val api: ApiRepository, private val apiKey: String) : AddressRepository {

    override fun searchAddresses(query: String, userLat: Double?, userLon: Double?) =
        api.getGoogleAddressPredictions(query, userLat, userLon, apiKey).map {
            it.predictions.map { prediction ->
                prediction.run {
                    AddressPrediction2(
                        description,
                        placeId,
                        structuredFormatting.mainText,
                        structuredFormatting.secondaryText
                    )
                }
            }
        }

    override fun getAddressDetails(addressPrediction: AddressPrediction2) =
        api.getGoogleAddressDetails(addressPrediction.id, apiKey).map {
            toAddressDetails(it.result)
        }

    /**
     * Emits nothing unless the status is OK and at least one result is a street address. Results
     * lacking a route or street number are still dropped afterwards, so the list can be shorter
     * than the results.
     */
    override fun reverseGeocode(lat: Double, lon: Double) =
        api.getGoogleReverseGeocode(lat, lon, apiKey)
            .filter { resp -> resp.isValidGeocode() }
            .map { resp -> resp.results.mapNotNull { toAddressSuggestion(it) } }


    private fun GoogleGeocode.isValidGeocode() = status == "OK" &&
            results.any { PlaceType.STREET_ADDRESS in it.types }

    private fun toAddressDetails(result: GoogleGeocodeResults) =
        SearchAddress(
            formattedStreetAddress = result.formatStreetAddress(),
            address = result.joinAddressComponents(),
            containsHomeNumber = PlaceType.STREET_ADDRESS in result.types,
            lat = result.geometry.location.lat,
            lon = result.geometry.location.lng
        )

    private fun toAddressSuggestion(result: GoogleGeocodeResults): StreetAddress? =
        result.formatStreetAddress()?.let {
            StreetAddress(
                address = it,
                containsHomeAddress = true,
                lat = result.geometry.location.lat,
                lon = result.geometry.location.lng
            )
        }

    private fun GoogleGeocodeResults.formatStreetAddress(): String? {
        val houseNumber = components.find { PlaceType.STREET_NUMBER in it.types }?.shortName
        val streetName = components.find { PlaceType.ROUTE in it.types }?.shortName
        // For example, route "Main St" and number "5" give "Main St, 5". If either component is
        // missing, the result is null.
        return if (houseNumber != null && streetName != null)
            "$streetName, $houseNumber"
        else
            null
    }

    /**
     * The components are reversed before they are joined with ", ", so [a, b, c] becomes "c, b,
     * a".
     */
    private fun GoogleGeocodeResults.joinAddressComponents(): String =
        components.reversed().joinToString { it.longName }
}
