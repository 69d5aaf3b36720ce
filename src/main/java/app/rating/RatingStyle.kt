package app.rating

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * How a place's rating is drawn. Unknown wire values read as DEFAULT (NetworkModule's fallback).
 */
@JsonClass(generateAdapter = false)
enum class RatingStyle {
    @Json(name = "default")
    DEFAULT,
    @Json(name = "green")
    GREEN
}
