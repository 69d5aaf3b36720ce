/*
 * An id and name pair for a price level, read and written through Moshi.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PriceLevelFilter(
        val id: Int,
        val name: String
)
