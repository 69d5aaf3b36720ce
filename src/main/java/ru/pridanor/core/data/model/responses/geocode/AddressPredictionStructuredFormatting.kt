/*
 * Holds suggestion display text split into main and secondary parts, mapped from main_text and
 * secondary_text.
 */
package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressPredictionStructuredFormatting(
    @Json(name = "main_text") val mainText: String,
    @Json(name = "secondary_text") val secondaryText: String
)
