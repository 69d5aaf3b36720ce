/*
 * Two load kinds, which Moshi reads from JSON as "sleep" and "highload".
 */
package app.load

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class LoadType {
    @Json(name = "sleep") SLEEP,
    @Json(name = "highload") HIGHLOAD
}
