package layout

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * How a place's screen is laid out. Unknown wire values read as UNKNOWN (NetworkModule's fallback).
 */
@JsonClass(generateAdapter = false)
enum class LayoutType {
    @Json(name = "restaurant")
    RESTAURANT,
    @Json(name = "shop")
    SHOP,
    @Json(name = "pridelin")
    PRIDELIN,
    @Json(name = "text")
    TEXT,
    @Json(name = "unknown")
    UNKNOWN
}
