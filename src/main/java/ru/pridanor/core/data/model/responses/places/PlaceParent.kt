package ru.pridanor.core.data.model.responses.places

import android.os.Parcelable
import jsonannotations.AdapterGenerator
import jsonannotations.ApiName
import kotlinx.parcelize.Parcelize

/**
 * Every field is required. Adding one changes both the JSON contract and the parcel layout.
 */
@Parcelize
@AdapterGenerator(generateAdapter = true)
data class PlaceParent(
    @ApiName(name = "id") val id: String,
    @ApiName(name = "name") val name: String,
    @ApiName(name = "description") val description: String
): Parcelable
