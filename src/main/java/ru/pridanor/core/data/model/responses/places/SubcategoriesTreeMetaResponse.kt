/*
 * Holds the optional "next" string read from a response's meta object.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubcategoriesTreeMetaResponse(
    @Json(name = "next")
    val next: String?
)
