package ru.pridanor.core.data.model.responses.stories

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.pridanor.core.data.model.responses.ImagesResponse

/**
 * Required fields are id, name, description, sort and user_state; only the two images may be null.
 */
@Parcelize
@lm.AdapterGenerator(generateAdapter = true)
data class StoryResponse(

    @lm.ApiName(name = "id")
    val id: String,

    @lm.ApiName(name = "name")
    val name: String,

    @lm.ApiName(name = "description")
    val description: String,

    @lm.ApiName(name = "image")
    val image: ImagesResponse?,

    @lm.ApiName(name = "dark_image")
    val darkImage: ImagesResponse?,

    @lm.ApiName(name = "sort")
    val sort: Int,

    @lm.ApiName(name = "user_state")
    val userState: UserStateResponse
): Parcelable
