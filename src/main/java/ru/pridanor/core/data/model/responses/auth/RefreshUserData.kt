package ru.pridanor.core.data.model.responses.auth

import jsonannotations.AdapterGenerator
import jsonannotations.ApiName

/**
 * Both tokens are required; neither may be absent or null.
 */
@AdapterGenerator(generateAdapter = true)
data class RefreshUserData(
    @ApiName(name = "token")
    val token: String,
    @ApiName(name = "refresh_token")
    val refreshToken: String,
)
