/*
 * Parcelable data class holding five required strings of a place's legal details, each read from a
 * snake-case JSON key, with entity_name mapped to name.
 */
package ru.pridanor.core.data.model.responses.places

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PlaceLegalInfo(
    @Json(name = "kpp") val kpp: String,
    @Json(name = "legal_address") val legalAddress: String,
    @Json(name = "inn") val inn: String,
    @Json(name = "ogrn") val ogrn: String,
    @Json(name = "entity_name") val name: String
): Parcelable
