/*
 * Parcelable data class for a place's parent, with required id, name and description strings read
 * from keys of the same names.
 */
package ru.pridanor.core.data.model.responses.places

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PlaceParent(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String
): Parcelable
