/*
 * Three-state visibility that Moshi reads from the JSON strings soon, visible and hidden, without
 * a generated adapter.
 */
package app.status

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Visibility {

    @Json(name = "soon") SOON,

    @Json(name = "visible") VISIBLE,

    @Json(name = "hidden") HIDDEN

}
