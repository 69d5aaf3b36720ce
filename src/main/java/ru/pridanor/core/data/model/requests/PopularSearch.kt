/*
 * Search suggestion with optional category id and text, read from JSON keys category and text.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PopularSearch(
    @Json(name = "category") val categoryId: String?,
    @Json(name = "text") val text: String?
)
