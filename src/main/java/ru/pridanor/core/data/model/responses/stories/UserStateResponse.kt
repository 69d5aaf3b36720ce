/*
 * Holds a user's like and watched flags for a story, and both are required.
 */
package ru.pridanor.core.data.model.responses.stories

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
@com.squareup.moshi.JsonClass(generateAdapter = true)
data class UserStateResponse(

    @com.squareup.moshi.Json(name = "like")
    val like: Boolean,

    @com.squareup.moshi.Json(name = "watched")
    val watched: Boolean
): Parcelable
