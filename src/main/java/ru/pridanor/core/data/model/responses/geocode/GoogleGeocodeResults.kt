/*
 * Models one geocoding result: its address components, formatted address, place types and
 * geometry, mapped from snake_case JSON keys where the names differ.
 */
package ru.pridanor.core.data.model.responses.geocode

import map.model.PlaceType
import ru.pridanor.core.data.model.qualifires.GoogleAddressType
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class GoogleGeocodeResults(
    @Json(name = "address_components") val components: List<AddressComponent>,
    @Json(name = "formatted_address") val formattedAddress: String,
    @GoogleAddressType val types: List<PlaceType>,
    val geometry: AddressGeometry
)
