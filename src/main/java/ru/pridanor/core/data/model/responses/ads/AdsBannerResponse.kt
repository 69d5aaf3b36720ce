/*
 * Holds one ad banner as read from JSON, with each property bound to the snake_case key in its
 * @Json name. Nullable properties may be absent or null, but deeplinkPath, id, position, sort and
 * visible must be present and non-null.
 */
package ru.pridanor.core.data.model.responses.ads

import app.sections.ScreenSection
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.qualifires.DeepLinkScreenQualifier
import ru.pridanor.core.data.model.responses.ImagesResponse
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse

/**
 * Moshi pairs this class with AdsBannerResponseJsonAdapter. deeplinkPath carries
 * DeepLinkScreenQualifier, so its value goes through the adapter Moshi holds for that qualifier.
 */
@JsonClass(generateAdapter = true)
data class AdsBannerResponse(
    @Json(name = "bg_color")
    val bgColor: String?,
    @Json(name = "dark_bg_color")
    val darkBgColor: String?,
    @Json(name = "dark_image")
    val darkImage: ImagesResponse?,
    @Json(name = "deeplink_path")
    @DeepLinkScreenQualifier
    val deeplinkPath: ScreenDeepLinkResponse,
    @Json(name = "description")
    val description: String?,
    @Json(name = "id")
    val id: String,
    @Json(name = "image")
    val image: ImagesResponse?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "position")
    val position: Int,
    @Json(name = "sort")
    val sort: Int,
    @Json(name = "visible")
    val visible: List<ScreenSection>,
    @Json(name = "place_id")
    val placeId: String?,
)
