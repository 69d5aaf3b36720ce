/*
 * Map colors that Moshi reads and writes by lowercase JSON name, each holding a hex color string.
 */
package map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class MapColor(
    private val color: String,
) {
    @Json(name = "black") BLACK("#000000"),
    @Json(name = "red") RED("#E83030")
}
