package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonClass

/**
 * The profile fields sent as the text parts of POST user/self.
 */
@JsonClass(generateAdapter = true)
data class UpdateUser(
    val name: String,
    val surname: String,
    val email: String
)
