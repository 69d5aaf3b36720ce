package ru.pridanor.core.data.model.responses.cards

import lm.AdapterGenerator
import lm.ApiName

/**
 * The JSON key is "data", but the Kotlin property is addCardUrl.
 */
@AdapterGenerator(generateAdapter = true)
data class CardUrl(
    @ApiName(name = "data")
    val addCardUrl: AddCardUrl
)
