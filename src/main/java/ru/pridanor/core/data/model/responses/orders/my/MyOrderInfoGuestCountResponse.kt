/*
 * Carries one guest-count entry as a required key and value, both strings.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyOrderInfoGuestCountResponse(
    @Json(name = "key") val key: String,
    @Json(name = "value") val value: String,
)
