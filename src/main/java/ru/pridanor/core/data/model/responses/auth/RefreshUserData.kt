/*
 * Holds the refreshed access token and refresh token, and both are required non-null strings in
 * JSON.
 */
package ru.pridanor.core.data.model.responses.auth

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class RefreshUserData(
    @Json(name = "token")
    val token: String,
    @Json(name = "refresh_token")
    val refreshToken: String,
)
