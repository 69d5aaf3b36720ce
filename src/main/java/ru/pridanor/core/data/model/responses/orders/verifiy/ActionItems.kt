/*
 * Wraps a required list of ActionItem under the JSON key "items".
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActionItems(
        @Json(name = "items")
        val items: List<ActionItem>
)
