package ru.pridanor.core.data.model.responses.places

import lm.b_2
import lm.c_2
import ru.pridanor.core.data.model.responses.ImagesResponse

/**
 * The adapter reads and writes coverImages as "image"; absent or null gives null.
 */
@c_2(generateAdapter = true)
data class Collection(
    val id: String,
    val name: String,
    val description: String,
    @b_2(name = "image") val coverImages: ImagesResponse?
)
