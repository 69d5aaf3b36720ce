package ru.pridanor.core.data.model.responses.places

import lm.b_2
import lm.c_2

/**
 * The tag object arrives nested under the "data" key.
 */
@c_2(generateAdapter = true)
data class TagResponce(
	@b_2(name = "data") val tag: Tag
)
