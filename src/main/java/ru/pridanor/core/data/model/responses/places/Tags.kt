/*
 * Moshi envelope: the list under the JSON key data becomes tags.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Tags(
    @Json(name = "data") val tags: List<Tag>
)
