/*
 * Road importance levels, exchanged with JSON as lowercase names.
 */
package map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = false
)
enum class RoadImportance {
    @Json(name = "default") DEFAULT,
    @Json(name = "major") MAJOR
}
