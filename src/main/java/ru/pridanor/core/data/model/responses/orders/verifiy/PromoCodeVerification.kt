package ru.pridanor.core.data.model.responses.orders.verifiy

import lm.AdapterGenerator
import lm.ApiName

/**
 * Every property is nullable, so callers must handle each one being null, including the three
 * Boolean flags.
 */
@AdapterGenerator(generateAdapter = true)
data class PromoCodeVerification(
    @ApiName(name = "promocode") val promocode: String?,
    @ApiName(name = "title") val title: String?,
    @ApiName(name = "subtitle") val subtitle: String?,
    @ApiName(name = "verified") val verified: Boolean?,
    @ApiName(name = "error_message") val errorMessage: String?,
    @ApiName(name = "added") val added: Boolean?,
    @ApiName(name = "is_action") val isAction: Boolean?,
)
