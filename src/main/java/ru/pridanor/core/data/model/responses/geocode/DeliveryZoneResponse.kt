/*
 * Holds one delivery zone read from JSON: the city_id key, a RoadImportance type, and a
 * MapGeometry taken from the geometry key.
 */
package ru.pridanor.core.data.model.responses.geocode

import map.model.RoadImportance
import ru.pridanor.core.data.model.responses.geocode.geojson.MapGeometry
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class DeliveryZoneResponse(
    @Json(name = "city_id") val cityId: String,
    @Json(name = "type") val type: RoadImportance,
    @Json(name = "geometry") val geoJson: MapGeometry
)
