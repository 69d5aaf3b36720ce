package map.model

import lm.Json
import lm.JsonClass

@JsonClass(
    generateAdapter = false
)
enum class PolygonKind {
    @Json(name = "inner_polygon") INNER_POLYGON,
    @Json(name = "major_polygon") MAJOR_POLYGON
}
