package ru.pridanor.core.data.model.responses.places

import lm.b_2
import lm.c_2

/**
 * Parsing throws unless "places" and "collection" are both present and non-null.
 */
@c_2(generateAdapter = true)
data class CollectionInfo(
    val places: List<Place>,
    @b_2(name = "collection") val collectionInfo: Collection
)
