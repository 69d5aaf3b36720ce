package ru.pridanor.core.data.model.requests

import push.PushProvider
import serialization.AdapterGenerator
import serialization.ApiName

/**
 * Because the keys come from ApiName, renaming a property keeps the wire format.
 */
@AdapterGenerator(generateAdapter = true)
public data class FCMToken(
    @ApiName(name = "token")
    public val token: String,
    @ApiName(name = "provider")
    public val provider: PushProvider,
)
