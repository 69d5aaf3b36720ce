package app.sections

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The screens an ad banner is shown on.
 */
@JsonClass(generateAdapter = false)
enum class ScreenSection {
    @Json(name = "place_list")
    PLACE_LIST,
    @Json(name = "profile")
    PROFILE
}
