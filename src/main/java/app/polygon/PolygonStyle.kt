/*
 * Two polygon styles; Moshi maps them through their @Json names, and fromValue maps the same
 * strings by hand.
 */
package app.polygon

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = false)
enum class PolygonStyle {

    @Json(name = "default")
    DEFAULT,

    @Json(name = "major")
    MAJOR;

    companion object {

        /**
         * Throws IllegalStateException for any other string, including a different case.
         */
        fun fromValue(value: String): PolygonStyle = when (value) {
            "default" -> DEFAULT
            "major" -> MAJOR
            else -> error("Can't receive PolygonStyle for value: $value")
        }

    }

}
