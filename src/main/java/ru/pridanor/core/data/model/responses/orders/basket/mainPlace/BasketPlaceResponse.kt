package ru.pridanor.core.data.model.responses.orders.basket.mainPlace

import annotations.AdapterGenerator
import annotations.ApiName

/**
 * Each ApiName matches its property name, so JSON keys equal the Kotlin names.
 */
@AdapterGenerator(generateAdapter = true)
data class BasketPlaceResponse(
    @ApiName(name = "id")
    val id: String,
    @ApiName(name = "name")
    val name: String,
    @ApiName(name = "latitude")
    val latitude: Double,
    @ApiName(name = "longitude")
    val longitude: Double
)
