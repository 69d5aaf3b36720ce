package ru.pridanor.core.data.model.responses.geocode

import json.AdapterGenerator
import json.ApiName

/**
 * Only attentionBanner is optional. It is null whether the key is absent or explicitly null.
 */
@AdapterGenerator(generateAdapter = true)
data class AddressCheckCity(
    @ApiName(name = "name") val name: String,
    @ApiName(name = "id") val id: String,
    @ApiName(name = "attention_banner") val attentionBanner: AttentionBanner?,
)
