/*
 * Extends StatusResult with an optional status3ds value, read from the status_3ds key of the same
 * JSON object.
 */
package card.pay

import annotations.ExperimentalApi
import app.promise.JsonValue
import app.promise.Result
import app.promise.parseResult
import app.promise.getOptionalString

open class ThreeDsStatus(
    status: String,
    statusCode: String?,
    statusDescription: String?,
    val status3ds: String?
) : StatusResult(status, statusCode, statusDescription) {
    companion object Parser {
        @ExperimentalApi
        fun parse(item: JsonValue): Result<ThreeDsStatus> = parseResult(item) { json ->
            val result = StatusResult.parse(json).getOrThrow()
            ThreeDsStatus(
                status = result.status,
                statusCode = result.statusCode,
                statusDescription = result.statusDescription,
                status3ds = json.requireMap().getOptionalString("status_3ds")
            )
        }
    }
}
