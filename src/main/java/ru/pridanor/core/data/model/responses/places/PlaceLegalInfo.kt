package ru.pridanor.core.data.model.responses.places

import android.os.Parcelable
import jsonannotations.AdapterGenerator
import jsonannotations.ApiName
import kotlinx.parcelize.Parcelize

/**
 * All five fields are required and non-null in JSON. Parcelize writes them all, so adding a field
 * changes the parcel layout.
 */
@Parcelize
@AdapterGenerator(generateAdapter = true)
data class PlaceLegalInfo(
    @ApiName(name = "kpp") val kpp: String,
    @ApiName(name = "legal_address") val legalAddress: String,
    @ApiName(name = "inn") val inn: String,
    @ApiName(name = "ogrn") val ogrn: String,
    @ApiName(name = "entity_name") val name: String
): Parcelable
