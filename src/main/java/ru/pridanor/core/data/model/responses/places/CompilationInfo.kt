/*
 * Wraps CollectionInfo, which the JSON carries under the "data" key.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompilationInfo(
    @Json(name = "data") val collection: CollectionInfo
)
