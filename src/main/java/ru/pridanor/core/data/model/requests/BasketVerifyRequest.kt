package ru.pridanor.core.data.model.requests

import lm.AdapterGenerator
import lm.ApiName

/**
 * Unlike BasketRequest, delivery is required here; only promocode may be null.
 */
@AdapterGenerator(generateAdapter = true)
data class BasketVerifyRequest(
    @ApiName(name = "delivery") val delivery: BasketVerifyDeliveryRequest,
    @ApiName(name = "items") val items: List<BasketVerifyItemRequest>,
    @ApiName(name = "promocode") val promocode: String?,
    @ApiName(name = "tasks") val tasks: List<String>,
)
