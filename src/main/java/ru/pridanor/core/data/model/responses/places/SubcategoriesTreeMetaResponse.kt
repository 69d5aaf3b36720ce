package ru.pridanor.core.data.model.responses.places

import lm.b_2
import lm.c_2

/**
 * next is nullable. Its adapter stores null when the key is absent.
 */
@c_2(generateAdapter = true)
data class SubcategoriesTreeMetaResponse(
    @b_2(name = "next")
    val next: String?
)
