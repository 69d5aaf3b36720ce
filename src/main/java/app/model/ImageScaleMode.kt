/*
 * Image scale modes read by Moshi from the JSON strings "aspect_fill" and "aspect_fit".
 */
package app.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = false)
enum class ImageScaleMode {
    @Json(name = "aspect_fill")
    ASPECT_FILL,
    @Json(name = "aspect_fit")
    ASPECT_FIT,
}
