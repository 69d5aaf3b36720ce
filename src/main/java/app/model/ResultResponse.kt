/*
 * Returns the error of a Failure response, or null for any other ResultResponse.
 */
package app.model

import ru.pridanor.core.data.model.responses.ResultResponse
import ru.pridanor.core.data.model.responses.orders.verifiy.Error

fun ResultResponse<*>.error(): Error? {
    return (this as? ResultResponse.Failure<*>)?.error
}
