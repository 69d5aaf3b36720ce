/*
 * Two geometry types; jsonValue repeats each constant's @Json name for code that needs the string.
 */
package app.polygon

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = false)
enum class PolygonType(val jsonValue: String) {

    @Json(name = "Polygon")
    POLYGON("Polygon"),

    @Json(name = "MultiPolygon")
    MULTI_POLYGON("MultiPolygon");

}
