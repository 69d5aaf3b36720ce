/*
 * Holds one addon option read from JSON under the keys given in Json. id, name and price are
 * required. discounted_price and the four quantity counts may be absent or null. id, name, price
 * and discountedPrice are var, so they can change after parsing.
 */
package ru.pridanor.core.data.model.responses.orders.basket.common

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class AddonsResponse(
    @Json(name = "id") var id: String,
    @Json(name = "name") var name: String,
    @Json(name = "price") var price: BigDecimal,
    @Json(name = "discounted_price") var discountedPrice: BigDecimal?,
    @Json(name = "min_quantity") val minQuantity: Int?,
    @Json(name = "max_quantity") val maxQuantity: Int?,
    @Json(name = "default_quantity") val defaultQuantity: Int?,
    @Json(name = "free_quantity") val freeQuantity: Int?,
    @Json(name = "quantity") val quantity: Int?,
)
