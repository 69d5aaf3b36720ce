/*
 * Holds one menu category as received in JSON, with light and dark image and background colour
 * pairs, an integer sort key and an optional deep link read through the adapter that
 * DeepLinkScreenQualifier selects.
 */
package ru.pridanor.core.data.model.responses.menu

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.qualifires.DeepLinkScreenQualifier
import ru.pridanor.core.data.model.responses.ImagesResponse
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse
import app.status.Visibility

/**
 * The generated adapter throws if id, name, state or sort is missing or null, while absent
 * optional fields become null.
 */
@JsonClass(generateAdapter = true)
data class MenuCategoryResponse(
    @Json(name = "id")
    val id: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "description")
    val description: String?,
    @Json(name = "state")
    val state: Visibility,
    @Json(name = "image")
    val image: ImagesResponse?,
    @Json(name = "bg_color")
    val bgColor: String?,
    @Json(name = "dark_image")
    val darkImage: ImagesResponse?,
    @Json(name = "dark_bg_color")
    val darkBgColor: String?,
    @Json(name = "sort")
    val sort: Int,
    @Json(name = "deeplink_path")
    @DeepLinkScreenQualifier
    val deepLinkPath: ScreenDeepLinkResponse?,
)
