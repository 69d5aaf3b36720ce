/*
 * Describes one basket item for verification as JSON: a service string, an integer quantity and a
 * list of addon strings, all required.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class BasketVerifyItemRequest(
    @Json(name = "addons") val addons: List<String>,
    @Json(name = "quantity") val quantity: Int,
    @Json(name = "service") val service: String,
)
