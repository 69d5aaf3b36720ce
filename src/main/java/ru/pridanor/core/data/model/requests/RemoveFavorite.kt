package ru.pridanor.core.data.model.requests

import android.os.Parcelable
import jsonbinding.AdapterGenerator
import jsonbinding.ApiName
import kotlinx.parcelize.Parcelize

/**
 * The property is named favId in code but travels as "place" in JSON.
 */
@AdapterGenerator(generateAdapter = true)
@Parcelize
data class RemoveFavorite(
    @ApiName(name = "place")
    val favId: String
) : Parcelable
