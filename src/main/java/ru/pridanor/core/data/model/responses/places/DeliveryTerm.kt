/*
 * A title and a value, both non-null strings read from JSON, made Parcelable for passing between
 * Android components.
 */
package ru.pridanor.core.data.model.responses.places

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Parcelize
data class DeliveryTerm(
    @Json(name = "title") val title: String,
    @Json(name = "value") val value: String
) : Parcelable
