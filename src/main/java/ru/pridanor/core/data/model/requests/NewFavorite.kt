package ru.pridanor.core.data.model.requests

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * @param placeid идентификатор места
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class NewFavorite(
    @Json(name = "place")
    val placeid: String
) : Parcelable
