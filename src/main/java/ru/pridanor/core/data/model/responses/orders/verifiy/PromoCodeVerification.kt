/*
 * Holds a promo-code check result in which every property is nullable. Readers must therefore
 * handle null for each one, including the verified, added and is_action flags.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class PromoCodeVerification(
    @Json(name = "promocode") val promocode: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "verified") val verified: Boolean?,
    @Json(name = "error_message") val errorMessage: String?,
    @Json(name = "added") val added: Boolean?,
    @Json(name = "is_action") val isAction: Boolean?,
)
