/*
 * Request reporting a user's like and watched state for one story; both flags default to null.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
class StoryUserStateRequest(
    @Json(name = "story_id")
    val storyId: String,
    @Json(name = "like")
    val isLike: Boolean? = null,
    @Json(name = "watched")
    val isWatched: Boolean? = null
)
