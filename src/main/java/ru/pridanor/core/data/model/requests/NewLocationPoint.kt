package ru.pridanor.core.data.model.requests

import annotations.AdapterGenerator
import annotations.ApiName

/**
 * @property location координаты точки
 */
@AdapterGenerator(generateAdapter = true)
data class NewLocationPoint(
    @ApiName(name = "location")
    val location: NewLocationPointData
)
