package ru.pridanor.core.data.model.geocoding

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param suggestions коллеция адресов
 */
@JsonClass(generateAdapter = true)
data class ObjectCollection(
    @Json(name = "featureMember")
    val suggestions: List<GeocodeSuggestion>,
)
