package ru.pridanor.core.data.model.responses.orders.basket

import json.AdapterGenerator
import json.ApiName
import ru.pridanor.core.data.model.responses.orders.basket.availableItems.BasketAvailableItemResponse
import ru.pridanor.core.data.model.responses.orders.basket.mainPlace.BasketMainPlaceResponse
import ru.pridanor.core.data.model.responses.orders.basket.mainPlace.BasketPlaceResponse
import ru.pridanor.core.data.model.responses.orders.basket.unavailableItems.BasketUnavailableItemResponse

/**
 * Basket payload. Only mainPlace may be null or missing. The adapter rejects a basket whose four
 * lists are absent or explicitly null.
 */
@AdapterGenerator(generateAdapter = true)
data class BasketResponse(
    @ApiName(name = "main_place") var mainPlace: BasketMainPlaceResponse?,
    @ApiName(name = "places") var places: List<BasketPlaceResponse>,
    @ApiName(name = "available_item_groups") var availableItemGroups: List<BasketAvailableItemResponse>,
    @ApiName(name = "unavailable_items") var unavailableItems: List<BasketUnavailableItemResponse>,
    @ApiName(name = "unknown_addons") var unknownAddons: List<String>,
)
