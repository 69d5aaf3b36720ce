/*
 * Holds a second-level subcategory's id and name, both required non-null strings from same-named
 * JSON keys.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class SubcategoriesTreeSubcategoryL2Response(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
)
