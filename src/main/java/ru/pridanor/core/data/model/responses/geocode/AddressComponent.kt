package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import map.model.PlaceType
import ru.pridanor.core.data.model.qualifires.GoogleAddressType

/**
 * Компонент адреса
 */
@JsonClass(generateAdapter = true)
data class AddressComponent(
    @Json(name = "long_name") val longName: String,
    @Json(name = "short_name") val shortName: String,
    @GoogleAddressType
    val types: List<PlaceType>
)
