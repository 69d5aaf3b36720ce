package ru.pridanor.core.data.model.responses.places

import lm.b_2
import lm.c_2

/**
 * Parsing throws unless all four keys are present and non-null.
 */
@c_2(generateAdapter = true)
data class CollectionFilter(
    val available: Boolean,
    @b_2(name = "pricelevel_enabled") val priceLevelFilterEnabled: Boolean,
    @b_2(name = "prices") val priceLevels: List<PriceLevelFilter>,
    val tags: List<Tag>
)
