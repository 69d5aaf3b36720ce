/*
 * Wraps an AddCardUrl that responses carry under the JSON key data.
 */
package ru.pridanor.core.data.model.responses.cards

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class CardUrl(
    @Json(name = "data")
    val addCardUrl: AddCardUrl
)
