package ru.pridanor.core.data.model.geocoding

import lm.b_2
import lm.c_2

/**
 * Holds a single required non-null MetaData.
 */
@c_2(generateAdapter = true)
data class GeocoderMetaData(
    @b_2(name = "GeocoderMetaData")
    val metaData: MetaData
)
