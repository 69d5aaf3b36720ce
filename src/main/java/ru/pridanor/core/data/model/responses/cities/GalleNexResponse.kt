/*
 * Holds five required string fields read from a JSON object with keys privacy, agreement, rules,
 * delivery_rules and pd_agreement.
 */
package ru.pridanor.core.data.model.responses.cities

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class GalleNexResponse(
    @Json(name = "privacy") val privacy: String,
    @Json(name = "agreement") val agreement: String,
    @Json(name = "rules") val rules: String,
    @Json(name = "delivery_rules") val deliveryRules: String,
    @Json(name = "pd_agreement") val pdAgreement: String
)
