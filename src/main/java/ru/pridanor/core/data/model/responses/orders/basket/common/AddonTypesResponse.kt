package ru.pridanor.core.data.model.responses.orders.basket.common

import app.model.AddonType
import app.network.AdapterGenerator
import app.network.ApiName

/**
 * Each field maps to the JSON key in its ApiName. Only the two quantity bounds may be absent.
 */
@AdapterGenerator(generateAdapter = true)
internal data class AddonTypesResponse(
    @ApiName("id") val id: String,
    @ApiName("name") val name: String,
    @ApiName("is_required") val isRequired: Boolean,
    @ApiName("type") val type: AddonType,
    @ApiName("min_quantity") val minQuantity: Int?,
    @ApiName("max_quantity") val maxQuantity: Int?,
    @ApiName("addons") val addons: List<AddonsResponse>,
)
