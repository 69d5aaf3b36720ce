/*
 * Holds the category list that arrives under the JSON key "data".
 */
package ru.pridanor.core.data.model.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoriesList(@Json(name = "data") val categories: List<Category>)
