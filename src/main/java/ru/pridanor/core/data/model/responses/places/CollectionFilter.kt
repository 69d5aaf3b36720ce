/*
 * Carries filter settings: an availability flag, a price-level switch read from
 * "pricelevel_enabled", price levels from "prices", and tags.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollectionFilter(
    val available: Boolean,
    @Json(name = "pricelevel_enabled") val priceLevelFilterEnabled: Boolean,
    @Json(name = "prices") val priceLevels: List<PriceLevelFilter>,
    val tags: List<Tag>
)
