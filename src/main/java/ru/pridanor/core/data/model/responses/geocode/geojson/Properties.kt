/*
 * Reads the properties object's style entry into a PolygonStyle; Moshi skips any other keys.
 */
package ru.pridanor.core.data.model.responses.geocode.geojson

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.polygon.PolygonStyle

@JsonClass(generateAdapter = true)
data class Properties(
    @Json(name = "style")
    val style: PolygonStyle,
)
