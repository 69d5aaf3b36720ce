package ru.pridanor.core.data.model.responses.orders.basket.common

import app.network.AdapterGenerator
import app.network.ApiName
import java.math.BigDecimal

/**
 * The id, name and both prices are var and can change after parsing. Every quantity is optional.
 */
@AdapterGenerator(generateAdapter = true)
internal data class AddonsResponse(
    @ApiName("id") var id: String,
    @ApiName("name") var name: String,
    @ApiName("price") var price: BigDecimal,
    @ApiName("discounted_price") var discountedPrice: BigDecimal?,
    @ApiName("min_quantity") val minQuantity: Int?,
    @ApiName("max_quantity") val maxQuantity: Int?,
    @ApiName("default_quantity") val defaultQuantity: Int?,
    @ApiName("free_quantity") val freeQuantity: Int?,
    @ApiName("quantity") val quantity: Int?,
)
