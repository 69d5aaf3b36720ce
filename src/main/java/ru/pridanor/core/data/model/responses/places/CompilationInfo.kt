package ru.pridanor.core.data.model.responses.places

import lm.b_2
import lm.c_2

/**
 * The payload sits under "data"; a missing or null "data" throws.
 */
@c_2(generateAdapter = true)
data class CompilationInfo(
    @b_2(name = "data") val collection: CollectionInfo
)
