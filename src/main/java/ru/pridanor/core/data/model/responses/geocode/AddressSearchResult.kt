/*
 * Address search response: a status string plus its list of predictions.
 */
package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressSearchResult(
    val status: String,
    val predictions: List<AddressPrediction>
)
