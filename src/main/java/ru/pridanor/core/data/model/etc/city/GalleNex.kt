/*
 * Bundles five required strings into one Parcelable value for passing through Android bundles or
 * intents.
 */
package ru.pridanor.core.data.model.etc.city

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GalleNex(
    val privacy: String,
    val agreement: String,
    val rules: String,
    val deliveryRules: String,
    val pdAgreement: String,
) : Parcelable
