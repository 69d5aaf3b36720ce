package app.map2

/** A point on the map, in degrees. */
data class GeoPoint2(
    val latitude: Double,
    val longitude: Double
) {
    val lat: Double get() = latitude
    val lon: Double get() = longitude
}
