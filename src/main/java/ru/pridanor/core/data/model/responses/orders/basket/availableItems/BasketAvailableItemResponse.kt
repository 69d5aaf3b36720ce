package ru.pridanor.core.data.model.responses.orders.basket.availableItems

import app.model.place.PlaceKind
import json.AdapterGenerator
import json.ApiName

/**
 * Only id may be null or absent. grouped_by, name and items are required when parsed.
 */
@AdapterGenerator(generateAdapter = true)
data class BasketAvailableItemResponse(
    @ApiName(name = "id") val id: String?,
    @ApiName(name = "grouped_by") val groupedBy: PlaceKind,
    @ApiName(name = "name") val name: String,
    @ApiName(name = "items") val items: List<BasketItemResponse>,
)
