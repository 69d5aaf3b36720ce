/*
 * Wraps the verify payload found under the JSON key data, and that payload is required.
 */
package ru.pridanor.core.data.model.responses.alfaid

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class AlfaidVerifyResponse(
    @Json(name = "data")
    val alfaidVerifyData: AlfaidVerifyData
)
