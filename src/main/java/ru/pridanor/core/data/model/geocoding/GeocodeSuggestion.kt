package ru.pridanor.core.data.model.geocoding

import lm.b_2
import lm.c_2

/**
 * Wraps one required GeoObject, read from the "GeoObject" key.
 */
@c_2(generateAdapter = true)
data class GeocodeSuggestion(
    @b_2(name = "GeoObject")
    val geoObject: GeoObject
)
