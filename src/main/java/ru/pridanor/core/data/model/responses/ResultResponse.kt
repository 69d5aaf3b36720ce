/*
 * Models a response that is either a Failure carrying an error object or a Success carrying data
 * of type T; Success can only be constructed inside this module.
 */
package ru.pridanor.core.data.model.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.responses.orders.verifiy.Error

@JsonClass(generateAdapter = false)
sealed class ResultResponse<out T> {

    @JsonClass(generateAdapter = true)
    data class Failure<out T>(
            @Json(name = "error") val error: Error
    ) : ResultResponse<T>()

    @JsonClass(generateAdapter = false)
    data class Success<out T> internal constructor(
            val data: T
    ) : ResultResponse<T>()

}
