/*
 * Describes one available-item group: an optional id, a PlaceKind grouping, a name, and the items
 * in the group.
 */
package ru.pridanor.core.data.model.responses.orders.basket.availableItems

import app.model.place.PlaceKind
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * Only id may be null. The adapter rejects a missing or null value for each of the other three.
 */
@JsonClass(generateAdapter = true)
data class BasketAvailableItemResponse(
    @Json(name = "id") val id: String?,
    @Json(name = "grouped_by") val groupedBy: PlaceKind,
    @Json(name = "name") val name: String,
    @Json(name = "items") val items: List<BasketItemResponse>,
)
