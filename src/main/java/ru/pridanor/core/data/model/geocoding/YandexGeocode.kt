/*
 * Moshi root of a geocoder reply, holding only its response object.
 */
package ru.pridanor.core.data.model.geocoding

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YandexGeocode(
    val response: GeocodeResponse
)
