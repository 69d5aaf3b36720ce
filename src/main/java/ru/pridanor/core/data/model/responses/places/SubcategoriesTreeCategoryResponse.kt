/*
 * Describes one category in a subcategory tree: required id and name, an optional image, and a
 * required list of subcategory entries.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.responses.ImagesResponse

@JsonClass(generateAdapter = true)
data class SubcategoriesTreeCategoryResponse(
    @Json(name = "id")
    val id: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "image")
    val image: ImagesResponse?,
    @Json(name = "subcategories")
    val subcategories: List<SubcategoriesTreeSubcategoryResponse>
)
