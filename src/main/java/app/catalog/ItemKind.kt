/*
 * Enum of the two item kinds, read from JSON as "service" or "addon".
 */
package app.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ItemKind {
    @Json(name = "service")
    SERVICE,

    @Json(name = "addon")
    ADDON,
}
