package app.catalog

import app.payment2.Json
import com.squareup.moshi.JsonClass

/**
 * Wire names differ from the constants: SERVICE is read and written as "service".
 */
@JsonClass(generateAdapter = false)
enum class ItemKind {
    @Json(name = "service")
    SERVICE,

    @Json(name = "addon")
    ADDON,
}
