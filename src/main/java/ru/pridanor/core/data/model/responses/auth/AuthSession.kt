package ru.pridanor.core.data.model.responses.auth

import jsonannotations.AdapterGenerator
import jsonannotations.ApiName

/**
 * Both the "data" payload and the "success" flag are required.
 */
@AdapterGenerator(generateAdapter = true)
data class AuthSession(
    @ApiName(name = "data")
    val userData: UserData,
    @ApiName(name = "success")
    val success: Boolean,
)
