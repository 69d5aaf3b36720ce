package ru.pridanor.core.data.model.responses.alfaid

import jsonannotations.AdapterGenerator
import jsonannotations.ApiName
import ru.pridanor.core.data.model.responses.auth.User

/**
 * Only user may be absent or null; both tokens are required when decoding.
 */
@AdapterGenerator(generateAdapter = true)
data class AlfaidVerifyData(
    @ApiName(name = "user")
    val user: User?,
    @ApiName(name = "token")
    val token: String,
    @ApiName(name = "refresh_token")
    val refreshToken: String
)
