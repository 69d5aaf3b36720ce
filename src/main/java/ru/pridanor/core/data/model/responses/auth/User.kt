package ru.pridanor.core.data.model.responses.auth

import android.os.Parcelable
import json.AdapterGenerator
import json.ApiName
import kotlinx.parcelize.Parcelize
import ru.pridanor.core.data.model.responses.ImagesResponse

/**
 * Only id and points are non-null; UserJsonAdapter rejects input where either is missing or null.
 * Every other field may be absent.
 */
@AdapterGenerator(generateAdapter = true)
@Parcelize
data class User(
    @ApiName(name = "id")
    val id: String,
    @ApiName(name = "phone")
    val phone: String?,
    @ApiName(name = "name")
    val name: String?,
    @ApiName(name = "surname")
    val surname: String?,
    @ApiName(name = "code")
    val code: String?,
    @ApiName(name = "avatar")
    val avatar: ImagesResponse?,
    @ApiName(name = "points_amount")
    val points: Int,
    @ApiName(name = "email")
    val email: String?
) : Parcelable
