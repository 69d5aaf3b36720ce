/*
 * Pairs a list of places with the collection details read from the "collection" key.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollectionInfo(
    val places: List<Place>,
    @Json(name = "collection") val collectionInfo: Collection
)
