/*
 * Wraps a list of dishes that JSON carries under the key "data".
 */
package ru.pridanor.core.data.model.responses

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
public data class SubcategoryContent(
    @Json(name = "data")
    val dishes: List<Dish>,
)
