/*
 * Describes one basket line: a service, a quantity and its add-on types, plus a hash derived from
 * the add-on ids.
 */
package ru.pridanor.core.data.model.responses.orders.basket.availableItems

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import ru.pridanor.core.data.model.responses.orders.basket.common.AddonTypesResponse
import ru.pridanor.core.data.model.responses.orders.basket.common.ServiceResponse

/**
 * The hash set drops duplicates and ignores order, so items whose add-ons carry the same ids give
 * equal addonsHashCode values.
 */
@JsonClass(generateAdapter = true)
data class BasketItemResponse(
    @Json(name = "service") val service: ServiceResponse,
    @Json(name = "quantity") val quantity: Int,
    @Json(name = "addons") val addons: List<AddonTypesResponse>,
) {
    // Hash of the distinct addon ids across all addon types.
    val addonsHashCode: Int get() = addons.flatMap { it.addons }.map { it.id }.toSet().hashCode()
}
