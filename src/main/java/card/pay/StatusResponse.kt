/*
 * Parses a status response by reusing the BaseResponse2 parser, then maps a successful result into
 * a StatusResponse with the same status and code.
 */
package card.pay

import annotations.ExperimentalApi
import app.promise.JsonValue
import app.promise.Result

class StatusResponse(
    status: String,
    code: Int
) : BaseResponse2(status, code) {

    companion object Parser {
        @ExperimentalApi
        fun parse(json: JsonValue): Result<StatusResponse> {
            return BaseResponse2.parse(json).map { base -> StatusResponse(base.status, base.code) }
        }
    }
}
