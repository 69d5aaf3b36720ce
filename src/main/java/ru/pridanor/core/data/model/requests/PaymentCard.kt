/*
 * Card request body with an optional save flag and cryptogram, using snake_case JSON keys.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentCard(
    @Json(name = "save_card")
    val saveCard: Boolean?,
    @Json(name = "cryptogram")
    val cryptogram: String?,
)
