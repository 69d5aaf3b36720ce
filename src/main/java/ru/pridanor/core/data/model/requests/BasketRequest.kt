package ru.pridanor.core.data.model.requests

import lm.AdapterGenerator
import lm.ApiName

/**
 * Only delivery may be null; items must be present but may be empty.
 */
@AdapterGenerator(generateAdapter = true)
data class BasketRequest(
    @ApiName(name = "items") val items: List<BasketItemRequest>,
    @ApiName(name = "delivery") val delivery: BasketDeliveryRequest?,
)
