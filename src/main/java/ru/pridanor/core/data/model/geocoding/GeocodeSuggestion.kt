/*
 * Moshi model wrapping one required GeoObject read from the "GeoObject" key.
 */
package ru.pridanor.core.data.model.geocoding

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeocodeSuggestion(
    @Json(name = "GeoObject")
    val geoObject: GeoObject
)
