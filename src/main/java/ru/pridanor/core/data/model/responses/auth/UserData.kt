package ru.pridanor.core.data.model.responses.auth

import json.AdapterGenerator
import json.ApiName

/**
 * Only token and refreshToken are required; user and firstAuth stay null when absent.
 */
@AdapterGenerator(generateAdapter = true)
data class UserData(
    @ApiName(name = "user")
    val user: User?,
    @ApiName(name = "token")
    val token: String,
    @ApiName(name = "refresh_token")
    val refreshToken: String,
    @ApiName(name = "first_auth")
    val firstAuth: Boolean?
)
