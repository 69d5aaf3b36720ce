/*
 * Holds one collection's id, name and description strings plus optional cover images, read from
 * the JSON key "image".
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.responses.ImagesResponse

@JsonClass(generateAdapter = true)
data class Collection(
    val id: String,
    val name: String,
    val description: String,
    @Json(name = "image") val coverImages: ImagesResponse?
)
