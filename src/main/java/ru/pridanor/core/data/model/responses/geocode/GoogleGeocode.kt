/*
 * Top-level geocoding reply: a list of results plus a status string.
 */
package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleGeocode(val results: List<GoogleGeocodeResults>, val status: String)
