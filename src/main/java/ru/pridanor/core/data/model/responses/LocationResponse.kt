/*
 * Holds one latitude/longitude pair; both are required, so parsing fails when either JSON key is
 * absent.
 */
package ru.pridanor.core.data.model.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationResponse(
        @Json(name = "latitude") val latitude: Double,
        @Json(name = "longitude") val longitude: Double
)
