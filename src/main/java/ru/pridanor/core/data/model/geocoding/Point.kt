/*
 * Moshi model of a geocoded point; pos is read through the GeoPoint-qualified adapter.
 */
package ru.pridanor.core.data.model.geocoding

import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.qualifires.GeoPoint

@JsonClass(generateAdapter = true)
data class Point(
    @GeoPoint val pos: PointPos
)
