package ru.pridanor.core.data.model.responses.cards

import lm.AdapterGenerator

/**
 * Both fields are required; the adapter throws when either is missing or null.
 */
@AdapterGenerator(generateAdapter = true)
data class AddCardUrl(
    val orderId: String,
    val formUrl: String
)
