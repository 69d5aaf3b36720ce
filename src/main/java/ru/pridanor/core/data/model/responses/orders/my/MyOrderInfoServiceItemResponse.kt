package ru.pridanor.core.data.model.responses.orders.my

import serialization.AdapterGenerator
import serialization.ApiName

/**
 * All three properties are non-null and have no defaults, so each one is required.
 */
@AdapterGenerator(generateAdapter = true)
data class MyOrderInfoServiceItemResponse(
    @ApiName(name = "service") val service: MyOrderInfoServiceResponse,
    @ApiName(name = "display_count") val displayCount: String,
    @ApiName(name = "display_price") val displayPrice: String
)
