package app.load

import lm.Json
import lm.JsonClass

@JsonClass(generateAdapter = false)
enum class LoadType {
    @Json(name = "sleep") SLEEP,
    @Json(name = "highload") HIGHLOAD
}
