/*
 * Holds six nullable strings, one for each social network key in the JSON.
 */
package ru.pridanor.core.data.model.responses.user

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * Since every property is nullable, no key is required when parsing.
 */
@JsonClass(generateAdapter = true)
data class SocialsResponse(
    @Json(name = "facebook")
    val facebook: String?,
    @Json(name = "instagram")
    val instagram: String?,
    @Json(name = "vk")
    val vk: String?,
    @Json(name = "ok")
    val ok: String?,
    @Json(name = "telegram")
    val telegram: String?,
    @Json(name = "youtube")
    val youtube: String?,
)
