/*
 * Holds one cuisine entry read from JSON and made Parcelable, so it can be passed between Android
 * components in a Bundle or Intent.
 */
package ru.pridanor.core.data.model.responses.places

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.responses.ImagesResponse

@JsonClass(generateAdapter = true)
@Parcelize
data class Cuisine(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "slug") val slug: String,
    @Json(name = "icon_android") val icon: ImagesResponse?,
    @Json(name = "type") val type: String?
) : Parcelable
