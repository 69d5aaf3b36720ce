package ru.pridanor.core.data.model.responses.cards

import lm.AdapterGenerator
import lm.ApiName

/**
 * The card array arrives under the JSON key "data".
 */
@AdapterGenerator(generateAdapter = true)
data class CreditCardList(
    @ApiName(name = "data")
    val cards: List<CreditCard>
)
