package ru.pridanor.core.data.model.responses.stories

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Both flags are required; parsing fails if either is null or absent.
 */
@Parcelize
@lm.AdapterGenerator(generateAdapter = true)
data class UserStateResponse(

    @lm.ApiName(name = "like")
    val like: Boolean,

    @lm.ApiName(name = "watched")
    val watched: Boolean
): Parcelable
