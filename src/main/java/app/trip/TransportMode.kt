/*
 * Maps transport modes to their JSON strings; Moshi reads and writes the Json name, such as
 * electric-scooter for ELECTRIC_SCOOTER.
 */
package app.trip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TransportMode {
    @Json(name = "none")
    NONE,
    @Json(name = "foot")
    FOOT,
    @Json(name = "motorbike")
    MOTORBIKE,
    @Json(name = "bike")
    BIKE,
    @Json(name = "electric-scooter")
    ELECTRIC_SCOOTER,
    @Json(name = "auto")
    AUTO
}
