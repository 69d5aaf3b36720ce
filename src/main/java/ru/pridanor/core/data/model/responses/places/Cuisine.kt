package ru.pridanor.core.data.model.responses.places

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import lm.b_2
import lm.c_2
import ru.pridanor.core.data.model.responses.ImagesResponse

/**
 * The icon_android key is read into icon. Only icon and type may be absent or null.
 */
@c_2(generateAdapter = true)
@Parcelize
data class Cuisine(
    @b_2(name = "id") val id: Int,
    @b_2(name = "name") val name: String,
    @b_2(name = "slug") val slug: String,
    @b_2(name = "icon_android") val icon: ImagesResponse?,
    @b_2(name = "type") val type: String?
) : Parcelable
