/*
 * Holds one decoded basket response. Its adapter maps each snake_case key onto these properties,
 * requires every list, and lets only the main place be absent or null.
 */
package ru.pridanor.core.data.model.responses.orders.basket

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import ru.pridanor.core.data.model.responses.orders.basket.availableItems.BasketAvailableItemResponse
import ru.pridanor.core.data.model.responses.orders.basket.mainPlace.BasketMainPlaceResponse
import ru.pridanor.core.data.model.responses.orders.basket.mainPlace.BasketPlaceResponse
import ru.pridanor.core.data.model.responses.orders.basket.unavailableItems.BasketUnavailableItemResponse

/**
 * Only mainPlace is nullable. The properties are var, so callers can replace them after decoding.
 */
@JsonClass(generateAdapter = true)
data class BasketResponse(
    @Json(name = "main_place") var mainPlace: BasketMainPlaceResponse?,
    @Json(name = "places") var places: List<BasketPlaceResponse>,
    @Json(name = "available_item_groups") var availableItemGroups: List<BasketAvailableItemResponse>,
    @Json(name = "unavailable_items") var unavailableItems: List<BasketUnavailableItemResponse>,
    @Json(name = "unknown_addons") var unknownAddons: List<String>,
)
