/*
 * Holds the order id and form URL parsed from a response.
 */
package ru.pridanor.core.data.model.responses.cards

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddCardUrl(
    val orderId: String,
    val formUrl: String
)
