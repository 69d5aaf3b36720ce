/*
 * Holds a GeoJSON geometry as one of two subclasses. Each subclass fixes its own PolygonType, and
 * MultiPolygonMapGeometry's coordinates nest one list level deeper than PolygonMapGeometry's.
 */
package ru.pridanor.core.data.model.responses.geocode.geojson

import app.polygon.PolygonType
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

sealed class MapGeometry(
    @Json(name = "type") private val type: PolygonType
) {
    @JsonClass(generateAdapter = true)
    data class PolygonMapGeometry(
        @Json(name = "coordinates") val coordinates: List<List<List<Double>>>
    ) : MapGeometry(PolygonType.POLYGON)

    @JsonClass(generateAdapter = true)
    data class MultiPolygonMapGeometry(
        @Json(name = "coordinates") val coordinates: List<List<List<List<Double>>>>
        ) : MapGeometry(PolygonType.MULTI_POLYGON)
}
