/*
 * Wraps a required list of subcategory tree categories together with optional meta as one JSON
 * response body.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseSubcategoriesTreeCategoryResponse(

  @Json(name = "data")
  val data: List<SubcategoriesTreeCategoryResponse>,

  @Json(name = "meta")
  val meta: SubcategoriesTreeMetaResponse?
)
