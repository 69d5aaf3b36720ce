package ru.pridanor.core.data.model.requests

import serialization.AdapterGenerator
import serialization.ApiName

/**
 * This is not a data class, so two instances with equal fields are not equal.
 */
@AdapterGenerator(generateAdapter = true)
public class LikeStoryRequest(
    @ApiName(name = "story")
    val storyId: String,
    @ApiName(name = "like")
    val isLike: Boolean
)
