/*
 * Holds a verify payload: a user that may be null, plus two required token strings read from the
 * JSON keys token and refresh_token.
 */
package ru.pridanor.core.data.model.responses.alfaid

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import ru.pridanor.core.data.model.responses.auth.User

@JsonClass(generateAdapter = true)
data class AlfaidVerifyData(
    @Json(name = "user")
    val user: User?,
    @Json(name = "token")
    val token: String,
    @Json(name = "refresh_token")
    val refreshToken: String
)
