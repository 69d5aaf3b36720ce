package ru.pridanor.core.data.model.requests

import serialization.AdapterGenerator
import serialization.ApiName

/**
 * The id property travels under the key "address_id".
 */
@AdapterGenerator(generateAdapter = true)
public data class DeleteAddressRequest(
    @ApiName(name = "address_id")
    public val id: String
)
