/*
 * Holds one address suggestion mapped by Moshi: description, place id from place_id, and split
 * display text.
 */
package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressPrediction(
    val description: String,
    @Json(name = "place_id") val placeId: String,
    @Json(name = "structured_formatting") val structuredFormatting: AddressPredictionStructuredFormatting,
)
