package ru.pridanor.core.data.model.requests

import lm.AdapterGenerator
import lm.ApiName

/**
 * Coordinates are plain doubles with no range check.
 */
@AdapterGenerator(generateAdapter = true)
data class BasketVerifyDeliveryRequest(
    @ApiName(name = "latitude") val latitude: Double,
    @ApiName(name = "longitude") val longitude: Double,
)
