package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.JsonClass

/**
 * Геолокация адреса
 */
@JsonClass(generateAdapter = true)
data class AddressLocation(
    val lat: Double,
    val lng: Double
)
