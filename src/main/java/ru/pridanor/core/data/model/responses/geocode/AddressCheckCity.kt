/*
 * Describes a city by required name and id strings, with an attention banner that may be absent or
 * null.
 */
package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class AddressCheckCity(
    @Json(name = "name") val name: String,
    @Json(name = "id") val id: String,
    @Json(name = "attention_banner") val attentionBanner: AttentionBanner?,
)
