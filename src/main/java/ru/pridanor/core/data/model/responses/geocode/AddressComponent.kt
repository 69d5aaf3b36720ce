package ru.pridanor.core.data.model.responses.geocode

import jsonannotations.AdapterGenerator
import jsonannotations.ApiName
import map.model.PlaceType
import ru.pridanor.core.data.model.qualifires.GoogleAddressType

/**
 * Компонент адреса
 */
@AdapterGenerator(generateAdapter = true)
data class AddressComponent(
    @ApiName(name = "long_name") val longName: String,
    @ApiName(name = "short_name") val shortName: String,
    @GoogleAddressType
    val types: List<PlaceType>
)
