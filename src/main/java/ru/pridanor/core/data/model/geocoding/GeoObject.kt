/*
 * Moshi model for one geocoder JSON object: the keys "metaDataProperty" and "Point" map to renamed
 * properties, and all four fields are required.
 */
package ru.pridanor.core.data.model.geocoding

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeoObject(
    @Json(name = "metaDataProperty")
    val geocoderMetaData: GeocoderMetaData,
    @Json(name = "Point")
    val point: Point,
    val name: String,
    val description: String
)
