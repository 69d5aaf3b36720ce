package ru.pridanor.core.data.model.responses.alfaid

import jsonannotations.AdapterGenerator
import jsonannotations.ApiName

/**
 * The payload sits under the "data" key and is required.
 */
@AdapterGenerator(generateAdapter = true)
data class AlfaidVerifyResponse(
    @ApiName(name = "data")
    val alfaidVerifyData: AlfaidVerifyData
)
