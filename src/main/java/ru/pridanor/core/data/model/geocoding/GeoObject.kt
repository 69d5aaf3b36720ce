package ru.pridanor.core.data.model.geocoding

import lm.b_2
import lm.c_2

/**
 * All four fields are non-null; the adapter throws if any key never appears.
 */
@c_2(generateAdapter = true)
data class GeoObject(
    @b_2(name = "metaDataProperty")
    val geocoderMetaData: GeocoderMetaData,
    @b_2(name = "Point")
    val point: Point,
    val name: String,
    val description: String
)
