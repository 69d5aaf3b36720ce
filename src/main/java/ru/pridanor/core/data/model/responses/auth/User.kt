/*
 * Models a user profile read from JSON by the listed keys, and is Parcelable so it can be passed
 * in Android bundles.
 */
package ru.pridanor.core.data.model.responses.auth

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize
import ru.pridanor.core.data.model.responses.ImagesResponse

/**
 * Only id and points are non-null, so a payload lacking either one cannot build this class.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class User(
    @Json(name = "id")
    val id: String,
    @Json(name = "phone")
    val phone: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "surname")
    val surname: String?,
    @Json(name = "code")
    val code: String?,
    @Json(name = "avatar")
    val avatar: ImagesResponse?,
    @Json(name = "points_amount")
    val points: Int,
    @Json(name = "email")
    val email: String?
) : Parcelable
