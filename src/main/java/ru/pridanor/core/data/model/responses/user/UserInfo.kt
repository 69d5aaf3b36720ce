/*
 * Wraps a single User object read from the JSON key data; it is Parcelable, so it can be passed in
 * Android bundles.
 */
package ru.pridanor.core.data.model.responses.user

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

import ru.pridanor.core.data.model.responses.auth.User

@JsonClass(generateAdapter = true)
@Parcelize
data class UserInfo(
    @Json(name = "data")
    val user: User
): Parcelable
