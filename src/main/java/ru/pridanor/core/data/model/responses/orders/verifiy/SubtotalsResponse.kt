/*
 * Pairs a required key and value string with optional info details, all read from JSON.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubtotalsResponse(
    @Json(name = "key")
    val key: String,
    @Json(name = "value")
    val value: String,
    @Json(name = "info")
    val info: SubtotalInfoResponse?
)
