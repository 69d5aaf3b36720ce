/*
 * Parses a backend status object into ApiStatus by passing the JSON and a private field-reading
 * function object to JsonParsers.parse, returning the Result that call produces.
 */
package card.pay

import app.promise.JsonParsers
import app.promise.JsonValue
import app.promise.Result
import annotations.ExperimentalApi

class ApiStatus(
    val status: String,
    val code: Int,
    val reqID: String,
    val message: String?
) {

    companion object Parser {

        @ExperimentalApi
        fun parse(item: JsonValue): Result<ApiStatus> {
            return JsonParsers.parse(item, ParseStatusFunction)
        }

        private object ParseStatusFunction : (JsonValue) -> ApiStatus {

            override fun invoke(json: JsonValue): ApiStatus {
                val jsonValue = json.requireMap()
                val status = jsonValue.getString("status")
                val code = jsonValue.getInt("code")
                val reqId = jsonValue.getString("req_id")
                // Only message is read with optString, so it is the one field that may be absent
                // and end up null.
                val message = jsonValue.optString("message")

                return ApiStatus(status, code, reqId, message)
            }
        }
    }
}
