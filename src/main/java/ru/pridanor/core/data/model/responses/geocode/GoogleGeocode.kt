package ru.pridanor.core.data.model.responses.geocode

import serialization.AdapterGenerator

/**
 * Both fields are required, but an empty results list is still accepted.
 */
@AdapterGenerator(generateAdapter = true)
data class GoogleGeocode(val results: List<GoogleGeocodeResults>, val status: String)
