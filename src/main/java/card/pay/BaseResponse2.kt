/*
 * Parses the status and code envelope shared by API responses, turning error statuses into an
 * APIError failure and read errors into a JSONParsingError; the card list and user info parsers
 * run it first and flatMap on its success.
 */
package card.pay

import app.promise.JsonValue
import app.promise.Result
import app.promise.failure
import app.promise.success
import com.yandex.xplat.common.JSONParsingError
import com.yandex.xplat.common.YSError
import com.yandex.xplat.yandex.pay.APIError
import annotations.ExperimentalApi

open class BaseResponse2(val status: String,
                         val code: Int) {
    companion object BaseResponseParser {
        @ExperimentalApi
        fun parse(json: JsonValue): Result<BaseResponse2> {
            try {
                val map = json.requireMap()
                val status = map.getString("status")
                val code = map.getInt("code")
                if (APIError.isErrorStatus(status, code)) {
                    // DeclineReason
                    val errorMessage = map.get("data").requireMap().getStringOrNull("message")
                    // A null message leaves the decline reason null, so parseDeclineReason runs
                    // only when data.message is present.
                    val declineReason = errorMessage?.let { parseDeclineReason(it) }
                    return failure(APIError(status, code, declineReason))
                }
                return success(BaseResponse2(status, code))
            } catch (e: RuntimeException) {
                return failure(
                    JSONParsingError
                        .fromUnknownError(json, e)
                )
            }
        }
    }
}
