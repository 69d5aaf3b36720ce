/*
 * Wraps a list of subcategories that JSON carries under the key "data".
 */
package ru.pridanor.core.data.model.responses

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
public data class SubcategoriesList(
    @Json(name = "data")
    val subcategories: List<Subcategory>,
)
