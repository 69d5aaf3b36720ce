package ru.pridanor.core.data.model.requests

import app.push3.PushProvider
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * Because the keys come from Json, renaming a property keeps the wire format.
 */
@JsonClass(generateAdapter = true)
public data class FCMToken(
    @Json(name = "token")
    public val token: String,
    @Json(name = "provider")
    public val provider: PushProvider,
)
