/*
 * Turns a raw network call into a typed promise. The body is read as text and deserialized once,
 * then either turned into one service error or handed to the caller's parse function. The error
 * chosen here and a failed parse both pass through mapServiceError before rejecting. send simply
 * calls execute.
 */
package card.pay

import app.promise.JsonSerializer
import app.promise.JsonValue
import app.promise.Network
import app.promise.Promise
import app.promise.RequestSpec
import app.promise.Result
import app.promise.rejected
import app.promise.resolved
import app.promise.toNullableString
import com.yandex.xplat.yandex.pay.NetworkServiceError
import app.promise.getValue

/**
 * Sends a request and parses its JSON answer. A 2xx answer is checked with mapHttpError, any other
 * with mapBodyError (falling back to a bad-status error); every error passes mapServiceError.
 */
class NetworkService(
    private val network: Network,
    private val networkClient: JsonSerializer,
    private val errorMapper: NetworkErrorMapper
) {
    fun <T> execute(request: RequestSpec, parse: (JsonValue) -> Result<T>): Promise<T> =
        network.execute(request).thenFlat { response ->
            val text = response.body()?.content().toNullableString()
            val json = text?.let { networkClient.deserialize(it) }
            // A null here is the only way to reach parse. A non-2xx response always yields an
            // error, because mapBodyError falls back to badStatusCode, so parse sees only
            // successful bodies that mapHttpError accepted.
            val error: NetworkServiceError? = when {
                text == null -> NetworkServiceError.noPayload()
                // For example, a 500 whose body isn't JSON gives badStatusCode(500, text), while a
                // 200 with the same body gives deserializationFailure.
                json == null || json.isFailure ->
                    if (response.isSuccessful()) NetworkServiceError.deserializationFailure(json!!.getError())
                    else NetworkServiceError.badStatusCode(response.statusCode(), text)
                response.isSuccessful() -> errorMapper.mapHttpError(json.getValue())
                else -> errorMapper.mapBodyError(json.getValue())
                    ?: NetworkServiceError.badStatusCode(response.statusCode(), text)
            }
            if (error != null) {
                rejected(errorMapper.mapServiceError(error))
            } else {
                val parsed = parse(json!!.getValue())
                if (parsed.isSuccess) resolved(parsed.getValue())
                else rejected(errorMapper.mapServiceError(NetworkServiceError.parseFailure(json.getValue(), parsed.getError())))
            }
        }

    fun <T> send(request: RequestSpec, parse: (JsonValue) -> Result<T>): Promise<T> = execute(request, parse)
}
