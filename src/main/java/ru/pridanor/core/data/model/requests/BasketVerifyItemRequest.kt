package ru.pridanor.core.data.model.requests

import lm.AdapterGenerator
import lm.ApiName

/**
 * addons may be empty, and quantity has no bound here.
 */
@AdapterGenerator(generateAdapter = true)
data class BasketVerifyItemRequest(
    @ApiName(name = "addons") val addons: List<String>,
    @ApiName(name = "quantity") val quantity: Int,
    @ApiName(name = "service") val service: String,
)
