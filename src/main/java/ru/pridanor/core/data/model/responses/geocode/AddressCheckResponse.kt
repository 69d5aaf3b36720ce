package ru.pridanor.core.data.model.responses.geocode

import json.AdapterGenerator
import json.ApiName

/**
 * The Kotlin property result maps to the JSON key "data". success has no ApiName and uses its own
 * name.
 */
@AdapterGenerator(generateAdapter = true)
data class AddressCheckResponse(
    @ApiName(name = "data") val result: AddressCheckResult,
    val success: Boolean,
)
