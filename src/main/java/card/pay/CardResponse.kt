/*
 * Parses a card response in two passes over the same JSON. BaseResponse2.parse reads status and
 * code, and only a successful result lets flatMap run a second JsonParsers.parse that reads the
 * data object as a CardInfo2.
 */
package card.pay

import app.promise.JsonParsers
import app.promise.JsonValue
import app.promise.Result
import annotations.ExperimentalApi
import app.promise.getObject

class CardResponse(
    status: String,
    code: Int,
    val card: CardInfo2
) : BaseResponse2(status, code) {

    companion object Parser {

        @ExperimentalApi
        fun parse(json: JsonValue): Result<CardResponse> {

            return BaseResponse2.parse(json).flatMap { baseResponse ->
                JsonParsers.parse(json) { item ->
                    val dataJson = item.requireMap().getObject("data").requireMap()

                    // getOrThrow turns a failed card parse into an exception inside the lambda
                    // instead of a nested Result.
                    val card = CardInfo2.Parser.parse(dataJson).getOrThrow()

                    return@parse CardResponse(baseResponse.status, baseResponse.code, card)
                }
            }
        }
    }
}
