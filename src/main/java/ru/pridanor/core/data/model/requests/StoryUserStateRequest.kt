package ru.pridanor.core.data.model.requests

import jsonbinding.AdapterGenerator
import jsonbinding.ApiName

/**
 * Both flags default to null when absent, so only storyId is required.
 */
@AdapterGenerator(generateAdapter = true)
class StoryUserStateRequest(
    @ApiName(name = "story_id")
    val storyId: String,
    @ApiName(name = "like")
    val isLike: Boolean? = null,
    @ApiName(name = "watched")
    val isWatched: Boolean? = null
)
