/*
 * Holds a promocode plus the invite_title and invite_full_rules texts, named description and rules
 * here; all three are required.
 */
package ru.pridanor.core.data.model.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefferalCodeResponse(
        @Json(name = "promocode") val promocode: String,
        @Json(name = "invite_title") val description: String,
        @Json(name = "invite_full_rules") val rules: String,
)
