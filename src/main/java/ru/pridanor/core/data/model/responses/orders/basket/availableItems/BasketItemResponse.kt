package ru.pridanor.core.data.model.responses.orders.basket.availableItems

import json.AdapterGenerator
import json.ApiName
import ru.pridanor.core.data.model.responses.orders.basket.common.AddonTypesResponse
import ru.pridanor.core.data.model.responses.orders.basket.common.ServiceResponse

/**
 * addonsHashCode is equal for equal sets of addon ids, whatever their order, repeats or addon
 * type. It is recomputed on every read.
 */
@AdapterGenerator(generateAdapter = true)
data class BasketItemResponse(
    @ApiName(name = "service") val service: ServiceResponse,
    @ApiName(name = "quantity") val quantity: Int,
    @ApiName(name = "addons") val addons: List<AddonTypesResponse>,
) {
    // Hash of the distinct addon ids across all addon types.
    val addonsHashCode: Int get() = addons.flatMap { it.addons }.map { it.id }.toSet().hashCode()
}
