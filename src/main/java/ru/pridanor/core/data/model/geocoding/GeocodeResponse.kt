package ru.pridanor.core.data.model.geocoding

import lm.b_2
import lm.c_2

/**
 * The only field is required, so a response without it cannot be built.
 */
@c_2(generateAdapter = true)
data class GeocodeResponse constructor(
    @b_2(name = "GeoObjectCollection")
    val collection: ObjectCollection,
)
