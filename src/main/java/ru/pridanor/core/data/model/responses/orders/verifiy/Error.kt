/*
 * Holds a required text message and an integer code; inside this package, the name Error refers to
 * this class and not to kotlin.Error.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Error(
        @Json(name = "message")
        val message: String,
        @Json(name = "code")
        val code: Int
)
