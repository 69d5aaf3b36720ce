package ru.pridanor.core.data.model.responses.geocode

import map.model.RoadImportance
import ru.pridanor.core.data.model.responses.geocode.geojson.MapGeometry
import serialization.AdapterGenerator
import serialization.ApiName

/**
 * All three fields are required, so JSON with any of them missing or null is rejected.
 */
@AdapterGenerator(generateAdapter = true)
data class DeliveryZoneResponse(
    @ApiName(name = "city_id") val cityId: String,
    @ApiName(name = "type") val type: RoadImportance,
    @ApiName(name = "geometry") val geoJson: MapGeometry
)
