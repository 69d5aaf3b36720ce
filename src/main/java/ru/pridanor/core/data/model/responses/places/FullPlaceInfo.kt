/*
 * Wraps a Place, read from the JSON key data, together with the response's success flag.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FullPlaceInfo(
    @Json(name = "data") val placeInfo: Place,
    val success: Boolean
)
