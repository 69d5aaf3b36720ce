/*
 * Moshi adapter for point text holding two space-separated numbers with longitude first, so "30.5
 * 50.4" gives lat 50.4 and lon 30.5.
 */
package ru.pridanor.core.extensions.jsonadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import ru.pridanor.core.data.model.geocoding.PointPos
import ru.pridanor.core.data.model.qualifires.GeoPoint

class YandexGeoPointAdapter {

    @FromJson
    @GeoPoint
    fun fromJson(point: String): PointPos {
        val split = point.split(" ")
        return PointPos(
            lat = split[1].toDouble(),
            lon = split[0].toDouble(),
        )
    }

    @ToJson
    fun toJson(@GeoPoint geoPoint: PointPos): String {
        return "${geoPoint.lon} ${geoPoint.lat}"
    }
}
