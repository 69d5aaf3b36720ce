/*
 * Kinds of place read from JSON, where "place" maps to PLACE and "service_category" maps to
 * SERVICE_CATEGORY.
 */
package app.model.place

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PlaceKind {
    @Json(name = "place") PLACE,
    @Json(name = "service_category") SERVICE_CATEGORY
}
