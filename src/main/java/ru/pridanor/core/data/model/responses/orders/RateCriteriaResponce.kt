/*
 * Wraps the list of rate criteria that arrives under the JSON key "data".
 */
package ru.pridanor.core.data.model.responses.orders

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class RateCriteriaResponce(
    @Json(name="data") val criteria: List<RateCriteria>
)
