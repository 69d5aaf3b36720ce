package ru.pridanor.core.data.model.responses.transfer

import json.AdapterGenerator
import json.ApiName

/**
 * The payload sits under the JSON key "data" and holds the courier wrapper.
 */
@AdapterGenerator(generateAdapter = true)
data class TransferVerifyResponce(
    @ApiName(name = "data") val transferVerify: TransferVerifyList
)
