/*
 * Turns a network response into a promise of parsed data through a fixed sequence of checks. The
 * body must exist, deserialize to JSON, pass validateResponse and then parse through the caller's
 * function. The HTTP status is checked only after all of that. The first failing step rejects the
 * promise with its own TransportError or parse error. requestTag serves only to label error
 * messages.
 */
package card.pay

import app.promise.JsonSerializer
import app.promise.JsonValue
import app.promise.NetworkResponse
import app.promise.Promise
import app.promise.rejected
import app.promise.resolved
import app.promise.Result
import app.promise.toNullableString
import com.yandex.xplat.yandex.pay.TransportError
import app.promise.getValue
import app.promise.isError

class ResponseHandler(private val serializer: JsonSerializer) {

    private fun <T> handleResponse(
        requestTag: String, response: NetworkResponse, validation: (JsonValue) -> String?, parse: (JsonValue) -> Result<T>
    ): Promise<T> {
        val responseBody = response.body()?.content().toNullableString()
        // A missing body rejects with noPayload even when the status code is an error, so that
        // case never reports a bad status.
        if (responseBody == null) {
            return rejected(TransportError.noPayload("No payload in response on $requestTag"))
        }

        val deserializationResult = serializer.deserialize(responseBody)
        if (deserializationResult.isError()) {
            return rejected(TransportError.jsonSerializationError("Error deserializing response on $requestTag: ${deserializationResult.getError().message}"))
        }
        val json = deserializationResult.getValue()
        val validationError = validation(json)
        if (validationError != null) {
            return rejected(TransportError.dataFormatError(validationError))
        }

        // A parse error takes precedence over a bad status code. An error response with a
        // well-formed body still needs a body the caller's parser accepts, or the parse error is
        // reported instead.
        val parsed = parse(json)
        if (parsed.isError()) {
            return rejected(parsed.getError())
        }
        // Example: a 500 reply with {"status":"error","code":500} that parses cleanly rejects with
        // badStatusCode. The same body with status 200 resolves.
        if (response.isSuccessful()) {
            return resolved<T>(parsed.getValue())
        } else {
            return rejected(TransportError.badStatusCode("Bad status code on $requestTag: ${response.statusCode()}"))
        }
    }

    /**
     * Returns an error message string, or null when the response is acceptable. A non-map body
     * such as a JSON array fails at once.
     */
    private fun validateResponse(json: JsonValue, requestTag: String): String? {
        val jsonObject = json.asMap() ?: return "Map expected as response of request $requestTag"
        val status = jsonObject.optString("status")
        val code = jsonObject.optInt("code")
        // A missing field and a field of the wrong type both fail here. For example, "code":"5" as
        // a string fails just like an absent code.
        if (status == null || code == null) {
            return "Either Status or Code field is absent or of improper type in response on $requestTag"
        }
        return null
    }

    /**
     * Public entry point that ties the shared envelope check to the request's tag.
     */
    public fun <T> parseResponse(requestTag: String, response: NetworkResponse, parse: (JsonValue) -> Result<T>): Promise<T> {
        return handleResponse<T>(requestTag, response, { json -> validateResponse(json, requestTag) }, parse)
    }
}
