package ru.pridanor.core.data.model.requests

import annotations.AdapterGenerator
import annotations.ApiName

/**
 * @property latitude широта
 * @property longitude долгота
 */
@AdapterGenerator(generateAdapter = true)
data class NewLocationPointData(
    @ApiName(name = "latitude")
    val latitude: Double,
    @ApiName(name = "longitude")
    val longitude: Double
)
