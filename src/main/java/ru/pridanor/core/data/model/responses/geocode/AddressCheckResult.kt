package ru.pridanor.core.data.model.responses.geocode

import json.AdapterGenerator
import json.ApiName
import map.model.PolygonKind

/**
 * Only deliveryAvailable is required. The reason, city and polygon type may each be null, for
 * example when no city matched.
 */
@AdapterGenerator(generateAdapter = true)
data class AddressCheckResult(
    @ApiName(name = "delivery_available") val deliveryAvailable: Boolean,
    @ApiName(name = "delivery_unavailable_reason") val reason: String?,
    @ApiName(name = "city") val city: AddressCheckCity?,
    @ApiName(name = "polygon_type") val polygonType: PolygonKind?,
)
