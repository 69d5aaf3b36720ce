/*
 * Maps the JSON strings left, center and right to alignment constants through their @Json names.
 */
package app.json2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TextAlignment {

    @Json(name = "left")
    LEFT,

    @Json(name = "center")
    CENTER,

    @Json(name = "right")
    RIGHT

}
