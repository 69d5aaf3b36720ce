package ru.pridanor.core.data.model.responses.geocode

import jsonannotations.AdapterGenerator

/**
 * Геолокация адреса
 */
@AdapterGenerator(generateAdapter = true)
data class AddressLocation(
    val lat: Double,
    val lng: Double
)
