/*
 * Contract for turning HTTP and body error JSON into optional NetworkServiceError values and
 * rewriting existing service errors.
 */
package card.pay

import app.promise.JsonValue
import com.yandex.xplat.yandex.pay.NetworkServiceError

interface NetworkErrorMapper {
    open fun mapHttpError(body: JsonValue): NetworkServiceError?
    open fun mapBodyError(errorBody: JsonValue): NetworkServiceError?
    open fun mapServiceError(error: NetworkServiceError): NetworkServiceError
}
