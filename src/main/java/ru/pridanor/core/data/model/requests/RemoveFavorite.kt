/*
 * Request body holding one favorite id, written under the JSON key "place" and also passable as a
 * Parcelable.
 */
package ru.pridanor.core.data.model.requests

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class RemoveFavorite(
    @Json(name = "place")
    val favId: String
) : Parcelable
