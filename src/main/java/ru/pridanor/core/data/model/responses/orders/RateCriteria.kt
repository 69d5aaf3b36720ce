/*
 * Moshi model of one order-rating criterion: its id, display name and icon images.
 */
package ru.pridanor.core.data.model.responses.orders

import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.responses.ImagesResponse

@JsonClass(generateAdapter = true)
data class RateCriteria(
    val id: String,
    val name: String,
    val icon: ImagesResponse
)
