package ru.pridanor.core.data.model.responses.cities

import json.AdapterGenerator
import json.ApiName

/**
 * All five documents are required, non-null strings. A missing key or a JSON null makes parsing
 * fail instead of producing an empty field.
 */
@AdapterGenerator(generateAdapter = true)
data class GalleNexResponse(
    @ApiName(name = "privacy") val privacy: String,
    @ApiName(name = "agreement") val agreement: String,
    @ApiName(name = "rules") val rules: String,
    @ApiName(name = "delivery_rules") val deliveryRules: String,
    @ApiName(name = "pd_agreement") val pdAgreement: String
)
