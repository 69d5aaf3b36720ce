package ru.pridanor.core.data.model.responses

import lm.b_2
import lm.c_2
import ru.pridanor.core.data.model.responses.orders.verifiy.Error

/**
 * Only Failure is read from JSON here. Success has an internal constructor, so data can be wrapped
 * only inside this module.
 */
@c_2(generateAdapter = false)
sealed class ResultResponse<out T> {

    @c_2(generateAdapter = true)
    data class Failure<out T>(
            @b_2(name = "error") val error: Error
    ) : ResultResponse<T>()

    @c_2(generateAdapter = false)
    data class Success<out T> internal constructor(
            val data: T
    ) : ResultResponse<T>()

}
