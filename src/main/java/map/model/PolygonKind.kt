/*
 * Polygon kinds, exchanged with JSON under their snake_case names.
 */
package map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = false
)
enum class PolygonKind {
    @Json(name = "inner_polygon") INNER_POLYGON,
    @Json(name = "major_polygon") MAJOR_POLYGON
}
