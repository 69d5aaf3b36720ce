/*
 * Parses a card list response: the shared envelope is checked by BaseResponse2's parser, and only
 * on success is data.cards read, each element going through CardInfo2.parse.
 */
package card.pay

import app.promise.CollectionUtils
import app.promise.JsonParsing
import app.promise.JsonValue
import app.promise.Result
import annotations.ExperimentalApi
import app.promise.getValue
import app.promise.getArray
import app.promise.mapAll

open class CardsResponse(status: String, code: Int, val cards: List<CardInfo2>) :
    BaseResponse2(status, code) {
    companion object CardsParser {
        /**
         * Parses every element with CardInfo2.parse and unwraps each Result with getValue, giving
         * one card per element.
         */
        @ExperimentalApi
        private fun parseCards(items: List<JsonValue>): List<CardInfo2> {
            return CollectionUtils.mapAll(items) { value: JsonValue ->
                CardInfo2.parse(value).getValue()
            }
        }

        @ExperimentalApi
        fun parse(json: JsonValue): Result<CardsResponse> {
            // flatMap skips reading cards when the envelope already failed, so an error status
            // surfaces as its APIError rather than a parse error.
            return BaseResponse2.BaseResponseParser.parse(json).flatMap { baseResponse ->
                JsonParsing.parseWith(json) {
                    val map = it.requireMap()
                    val data = map.get("data").requireMap()
                    val cards = parseCards(data.getArray("cards"))
                    CardsResponse(baseResponse.status, baseResponse.code, cards)
                }
            }
        }
    }
}
