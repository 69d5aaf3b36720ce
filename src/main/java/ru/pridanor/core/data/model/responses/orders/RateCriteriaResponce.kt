package ru.pridanor.core.data.model.responses.orders

import lm.AdapterGenerator
import lm.ApiName

/**
 * The criteria list arrives under the JSON key "data".
 */
@AdapterGenerator(generateAdapter = true)
data class RateCriteriaResponce(
    @ApiName(name="data") val criteria: List<RateCriteria>
)
