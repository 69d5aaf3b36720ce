package ru.pridanor.core.data.model.requests

import android.os.Parcelable
import annotations.AdapterGenerator
import annotations.ApiName
import kotlinx.parcelize.Parcelize

/**
 * @param placeid идентификатор места
 */
@Parcelize
@AdapterGenerator(generateAdapter = true)
data class NewFavorite(
    @ApiName(name = "place")
    val placeid: String
) : Parcelable
