package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * The Kotlin property result maps to the JSON key "data". success has no Json and uses its own
 * name.
 */
@JsonClass(generateAdapter = true)
data class AddressCheckResponse(
    @Json(name = "data") val result: AddressCheckResult,
    val success: Boolean,
)
