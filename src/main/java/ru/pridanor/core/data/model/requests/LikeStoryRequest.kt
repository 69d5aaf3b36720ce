/*
 * Story like request; storyId is sent as story and isLike as like.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
public class LikeStoryRequest(
    @Json(name = "story")
    val storyId: String,
    @Json(name = "like")
    val isLike: Boolean
)
