package ru.pridanor.core.data.model.responses.geocode

import jsonannotations.AdapterGenerator

/**
 * Ответ с данными адреса
 */
@AdapterGenerator(generateAdapter = true)
data class AddressDetailsResponse(
    val result: GoogleGeocodeResults,
    val status: String
)
