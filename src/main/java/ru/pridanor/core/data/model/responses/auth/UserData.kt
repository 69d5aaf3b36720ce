/*
 * Pairs an optional user profile with the access and refresh tokens returned on authentication,
 * plus an optional first-login flag.
 */
package ru.pridanor.core.data.model.responses.auth

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class UserData(
    @Json(name = "user")
    val user: User?,
    @Json(name = "token")
    val token: String,
    @Json(name = "refresh_token")
    val refreshToken: String,
    @Json(name = "first_auth")
    val firstAuth: Boolean?
)
