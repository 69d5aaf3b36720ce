package banner

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The look of an attention banner.
 */
@JsonClass(generateAdapter = false)
enum class BannerStyle {
    @Json(name = "info")
    INFO
}
