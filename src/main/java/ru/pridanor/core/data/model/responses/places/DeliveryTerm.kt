package ru.pridanor.core.data.model.responses.places

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import lm.b_2
import lm.c_2

/**
 * Both fields are required, so a missing or null key fails parsing.
 */
@c_2(generateAdapter = true)
@Parcelize
data class DeliveryTerm(
    @b_2(name = "title") val title: String,
    @b_2(name = "value") val value: String
) : Parcelable
