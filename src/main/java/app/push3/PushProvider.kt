/*
 * Push services, which Moshi reads and writes as "huawei" or "firebase".
 */
package app.push3

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PushProvider {
    @Json(name ="huawei") HUAWEI,
    @Json(name = "firebase") FIREBASE
}
