/*
 * Moshi model whose one required field is read from the nested "GeocoderMetaData" key.
 */
package ru.pridanor.core.data.model.geocoding

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeocoderMetaData(
    @Json(name = "GeocoderMetaData")
    val metaData: MetaData
)
