/*
 * Wraps a required list of features; type falls back to "FeatureCollection" when the JSON omits
 * it.
 */
package ru.pridanor.core.data.model.responses.geocode.geojson

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class FeatureCollection(
    @Json(name = "type") val type: String = "FeatureCollection",
    @Json(name = "features") val features: List<Feature>
)
