/*
 * Refresh response wrapper whose required data key holds the new token pair.
 */
package ru.pridanor.core.data.model.responses.auth

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class RefreshTokenData(
    @Json(name = "data")
    val data: RefreshUserData,
)
