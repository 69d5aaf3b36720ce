/*
 * Pairs the meta object holding the "next" value with the Dish list read from the "data" key.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.responses.Dish

@JsonClass(generateAdapter = true)
data class SubcategoriesTreeServicesResponse(
    @Json(name = "meta")
    val meta: SubcategoriesTreeMetaResponse,
    @Json(name = "data")
    val dishes: List<Dish>
)
