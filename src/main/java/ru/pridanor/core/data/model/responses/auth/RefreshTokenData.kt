package ru.pridanor.core.data.model.responses.auth

import jsonannotations.AdapterGenerator
import jsonannotations.ApiName

/**
 * Wraps the refreshed tokens under the required "data" key.
 */
@AdapterGenerator(generateAdapter = true)
data class RefreshTokenData(
    @ApiName(name = "data")
    val data: RefreshUserData,
)
