package ru.pridanor.core.data.model.responses

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import app.model.ImageScaleMode

/**
 * Responsible for image url
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ImagesResponse(
    @Json(name = "thumb_200")
    val thumbnail: String?,
    @Json(name = "original")
    val original: String?,
    @Json(name = "image_600")
    val aspect600: String?,
    @Json(name = "image_900")
    val aspect900: String?,
    @Json(name = "image_1200")
    val aspect1200: String?,
    @Json(name = "resize_type")
    val resizeType: ImageScaleMode?,
) : Parcelable
