package com.talvovan.stories.model

import java.io.Serializable

/** A story in a stories row: its preview image and whether the user has watched it. */
data class StoriesBlockModel(
    val id: String,
    val name: String,
    val imageUrl: String?,
    val watched: Boolean
) : Serializable
