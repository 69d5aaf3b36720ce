package ru.pridanor.core.data.model.responses.places

import lm.b_2
import lm.c_2

/**
 * The place is read from the data key. Unlike the other models here, this one is not Parcelable.
 */
@c_2(generateAdapter = true)
data class FullPlaceInfo(
    @b_2(name = "data") val placeInfo: Place,
    val success: Boolean
)
