/*
 * Holds the shop category list taken from the JSON object's "data" field.
 */
package ru.pridanor.core.data.model.responses

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class ShopCategoriesList(
    @Json(name = "data") val categories: List<ShopCategory>,
)
