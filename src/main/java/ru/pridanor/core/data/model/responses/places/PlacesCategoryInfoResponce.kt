/*
 * Wraps the PlaceCategoryInfo found under the JSON key data.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class PlacesCategoryInfoResponce(
    @Json(name = "data") val info: PlaceCategoryInfo
)
