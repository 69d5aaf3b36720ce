/*
 * Models one GeoJSON feature: city_id, geometry and properties are required, and type falls back
 * to "Feature" when absent.
 */
package ru.pridanor.core.data.model.responses.geocode.geojson

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class Feature(
    @Json(name = "city_id") val cityId: String,
    @Json(name = "type") val type: String = "Feature",
    @Json(name = "geometry") val geometry: MapGeometry,
    @Json(name = "properties") val properties: Properties
)
