/*
 * Holds emoji, title and description strings read from JSON; the JSON key "title" fills header.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubtotalInfoResponse(
    @Json(name = "emoji")
    val emoji: String,
    @Json(name = "title")
    val header: String,
    @Json(name = "description")
    val description: String
)
