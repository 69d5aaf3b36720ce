package map.model

import lm.Json
import lm.JsonClass

@JsonClass(
    generateAdapter = false
)
enum class RoadImportance {
    @Json(name = "default") DEFAULT,
    @Json(name = "major") MAJOR
}
