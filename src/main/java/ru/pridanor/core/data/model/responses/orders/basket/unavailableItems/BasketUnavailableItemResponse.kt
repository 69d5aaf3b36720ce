package ru.pridanor.core.data.model.responses.orders.basket.unavailableItems

import app.catalog.ItemKind
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.responses.orders.basket.common.AddonTypesResponse
import ru.pridanor.core.data.model.responses.orders.basket.common.ServiceResponse

/**
 * A basket line the place can't serve now: the whole service, or only some of its addons (reason "addon").
 */
@JsonClass(generateAdapter = true)
data class BasketUnavailableItemResponse(
    @Json(name = "service") val service: ServiceResponse,
    @Json(name = "reason") val reason: ItemKind,
    @Json(name = "unavailable_addons") val unavailableAddons: List<AddonTypesResponse>,
)
