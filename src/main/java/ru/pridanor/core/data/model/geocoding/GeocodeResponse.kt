/*
 * Moshi model for the top-level geocode response, mapping the "GeoObjectCollection" key to a
 * required collection.
 */
package ru.pridanor.core.data.model.geocoding

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeocodeResponse constructor(
    @Json(name = "GeoObjectCollection")
    val collection: ObjectCollection,
)
