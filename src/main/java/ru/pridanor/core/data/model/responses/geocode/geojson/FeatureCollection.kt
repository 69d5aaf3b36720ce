package ru.pridanor.core.data.model.responses.geocode.geojson

import annotations.AdapterGenerator
import annotations.ApiName

/**
 * type falls back to "FeatureCollection" when absent; features has no default and is required.
 */
@AdapterGenerator(generateAdapter = true)
data class FeatureCollection(
    @ApiName(name = "type") val type: String = "FeatureCollection",
    @ApiName(name = "features") val features: List<Feature>
)
