/*
 * Pairs the Place list under JSON key data with a success flag read by its own name.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class PlacesList(
    @Json(name = "data") val places: List<Place>,
    val success: Boolean,
)
