package ru.pridanor.core.data.model.responses.geocode

import map.model.PlaceType
import ru.pridanor.core.data.model.qualifires.GoogleAddressType
import serialization.AdapterGenerator
import serialization.ApiName

/**
 * The GoogleAddressType qualifier on types must match the one its adapter requests.
 */
@AdapterGenerator(generateAdapter = true)
data class GoogleGeocodeResults(
    @ApiName(name = "address_components") val components: List<AddressComponent>,
    @ApiName(name = "formatted_address") val formattedAddress: String,
    @GoogleAddressType val types: List<PlaceType>,
    val geometry: AddressGeometry
)
