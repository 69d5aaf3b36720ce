package ru.pridanor.core.data.model.responses.geocode.geojson

import annotations.AdapterGenerator
import annotations.ApiName

/**
 * Only type has a default, so city_id, geometry and properties must be present in the JSON.
 */
@AdapterGenerator(generateAdapter = true)
data class Feature(
    @ApiName(name = "city_id") val cityId: String,
    @ApiName(name = "type") val type: String = "Feature",
    @ApiName(name = "geometry") val geometry: MapGeometry,
    @ApiName(name = "properties") val properties: Properties
)
