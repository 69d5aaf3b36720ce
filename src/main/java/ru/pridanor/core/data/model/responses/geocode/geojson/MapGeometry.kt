package ru.pridanor.core.data.model.responses.geocode.geojson

import app.polygon.PolygonType
import annotations.AdapterGenerator
import annotations.ApiName

/**
 * type is private and never a subclass constructor parameter, so the subclass adapters neither
 * read nor write it.
 */
sealed class MapGeometry(
    @ApiName(name = "type") private val type: PolygonType
) {
    @AdapterGenerator(generateAdapter = true)
    data class PolygonMapGeometry(
        @ApiName(name = "coordinates") val coordinates: List<List<List<Double>>>
    ) : MapGeometry(PolygonType.POLYGON)

    @AdapterGenerator(generateAdapter = true)
    data class MultiPolygonMapGeometry(
        @ApiName(name = "coordinates") val coordinates: List<List<List<List<Double>>>>
        ) : MapGeometry(PolygonType.MULTI_POLYGON)
}
