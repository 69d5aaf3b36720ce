package ru.pridanor.core.data.model.responses.orders.basket.common

import app.model.AmountType
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * Each field maps to the JSON key in its Json. Only the two quantity bounds may be absent.
 */
@JsonClass(generateAdapter = true)
data class AddonTypesResponse(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "is_required") val isRequired: Boolean,
    @Json(name = "type") val type: AmountType,
    @Json(name = "min_quantity") val minQuantity: Int?,
    @Json(name = "max_quantity") val maxQuantity: Int?,
    @Json(name = "addons") val addons: List<AddonsResponse>,
)
