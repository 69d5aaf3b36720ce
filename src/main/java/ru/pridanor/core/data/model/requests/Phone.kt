/*
 * Parcelable phone holder, read from JSON, whose only field defaults to null.
 */
package ru.pridanor.core.data.model.requests

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Phone(
    val phone: String? = null,
) : Parcelable
