/*
 * Describes one story as read from JSON through Moshi and passed between Android components as a
 * Parcelable. Only image and darkImage may be null; every other property has to be present.
 */
package ru.pridanor.core.data.model.responses.stories

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.pridanor.core.data.model.responses.ImagesResponse

/**
 * Parcelize writes the Parcel code, so every property type, including the nested responses, must
 * be one it can handle.
 */
@Parcelize
@com.squareup.moshi.JsonClass(generateAdapter = true)
data class StoryResponse(

    @com.squareup.moshi.Json(name = "id")
    val id: String,

    @com.squareup.moshi.Json(name = "name")
    val name: String,

    @com.squareup.moshi.Json(name = "description")
    val description: String,

    @com.squareup.moshi.Json(name = "image")
    val image: ImagesResponse?,

    @com.squareup.moshi.Json(name = "dark_image")
    val darkImage: ImagesResponse?,

    @com.squareup.moshi.Json(name = "sort")
    val sort: Int,

    @com.squareup.moshi.Json(name = "user_state")
    val userState: UserStateResponse
): Parcelable
