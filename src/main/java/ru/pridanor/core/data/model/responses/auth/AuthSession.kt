/*
 * Session response holding the user data under data and a required success flag.
 */
package ru.pridanor.core.data.model.responses.auth

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class AuthSession(
    @Json(name = "data")
    val userData: UserData,
    @Json(name = "success")
    val success: Boolean,
)
