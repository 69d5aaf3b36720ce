/*
 * Moshi model of a geocode result's geometry, holding only its location.
 */
package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressGeometry(
    val location: AddressLocation
)
