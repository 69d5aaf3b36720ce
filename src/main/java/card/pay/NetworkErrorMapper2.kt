/*
 * Adapts backend errors for the network layer. HTTP errors are never mapped. A body that parses as
 * ApiStatus becomes MobileBackendApiError, and any other body maps to null. Service errors other
 * than MobileBackendApiError are tagged with Environment2.mobile_backend through withTrigger.
 */
package card.pay

import app.promise.JsonValue
import com.yandex.xplat.yandex.pay.MobileBackendApiError
import com.yandex.xplat.yandex.pay.NetworkServiceError
import app.promise.getValue

internal class NetworkErrorMapper2 : NetworkErrorMapper {

    override fun mapHttpError(body: JsonValue): NetworkServiceError? {
        return null
    }

    override fun mapBodyError(errorBody: JsonValue): NetworkServiceError? {
        val apiErrorInfoParseResult = ApiStatus.Parser.parse(errorBody)

        if (apiErrorInfoParseResult.isFailure) {
            return null
        }

        return MobileBackendApiError(apiErrorInfoParseResult.getValue())
    }

    override fun mapServiceError(error: NetworkServiceError): NetworkServiceError {
        if (error is MobileBackendApiError) {
            return error
        }

        return error.withTrigger(Environment2.mobile_backend)
    }
}
