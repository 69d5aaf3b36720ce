/*
 * Wraps a single Tag read from the JSON "data" key.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagResponce(
	@Json(name = "data") val tag: Tag
)
