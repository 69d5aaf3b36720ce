/*
 * Moshi model of a place category: id, name and its collection filters.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaceCategoryInfo(
    val id: String,
    val name: String,
    val filters: CollectionFilter
)
