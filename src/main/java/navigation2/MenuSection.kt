package navigation2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * MAIN, CHILD and HIDDEN carry the lowercase names given in Json, not their Kotlin names.
 */
@JsonClass(generateAdapter = false)
enum class MenuSection {
    @Json(name = "main")
    MAIN,
    @Json(name = "child")
    CHILD,
    @Json(name = "hidden")
    HIDDEN
}
