/*
 * Holds a subcategory's required id and name plus an optional image, each bound to the JSON key of
 * the same name.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

import ru.pridanor.core.data.model.responses.ImagesResponse

@JsonClass(generateAdapter = true)
data class SubcategoriesTreeSubcategoryResponse(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "image") val image: ImagesResponse?,
)
