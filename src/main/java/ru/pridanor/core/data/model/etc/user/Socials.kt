/*
 * Groups six optional strings, each of which may be null, into one Parcelable value for Android
 * bundles or intents.
 */
package ru.pridanor.core.data.model.etc.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Socials(
    val facebook: String?,
    val instagram: String?,
    val vk: String?,
    val ok: String?,
    val telegram: String?,
    val youtube: String?
) : Parcelable
