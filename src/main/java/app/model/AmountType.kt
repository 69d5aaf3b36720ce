/*
 * Amount kinds decoded by Moshi from the JSON strings "single" and "many".
 */
package app.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = false)
enum class AmountType {
    @Json(name = "single")
    SINGLE,
    @Json(name = "many")
    MANY,
}
