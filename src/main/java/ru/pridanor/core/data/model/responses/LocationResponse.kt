package ru.pridanor.core.data.model.responses

import lm.b_2
import lm.c_2

/**
 * Both coordinates are non-null Double values, so the adapter rejects a response that lacks either
 * one.
 */
@c_2(generateAdapter = true)
data class LocationResponse(
        @b_2(name = "latitude") val latitude: Double,
        @b_2(name = "longitude") val longitude: Double
)
