package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.JsonClass

/**
 * Ответ с данными адреса
 */
@JsonClass(generateAdapter = true)
data class AddressDetailsResponse(
    val result: GoogleGeocodeResults,
    val status: String
)
