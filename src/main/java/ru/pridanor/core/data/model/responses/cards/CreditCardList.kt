/*
 * Holds the list of cards that responses carry under the JSON key data.
 */
package ru.pridanor.core.data.model.responses.cards

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class CreditCardList(
    @Json(name = "data")
    val cards: List<CreditCard>
)
