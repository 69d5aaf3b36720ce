/*
 * Reads the bound card's id from a response shaped as binding.id and returns it as a Result built
 * by JsonParsing.parseWith.
 */
package card.pay

import app.promise.JsonKind
import app.promise.JsonParsing
import app.promise.JsonValue
import app.promise.Result
import app.promise.valueOrNull
import com.yandex.xplat.common.JSONParsingError
import annotations.ExperimentalApi
import app.promise.getMap
import app.promise.requireString

open class BindingResponse(val bindingId: String) {
    companion object BindingParser {
        /**
         * Throws JSONParsingError expecting a STRING when key has no value in map; item is only
         * the JSON named in that error.
         */
        @ExperimentalApi
        private fun readRequiredString(item: JsonValue,
                                       map: MutableMap<String, JsonValue>,
                                       key: String): String {
            val valueOrNull = map.get(key).valueOrNull
                ?: throw JSONParsingError.fromQueryFailure(item, key, JsonKind.STRING)
            return valueOrNull.requireString().value
        }

        @ExperimentalApi
        fun parse(json: JsonValue): Result<BindingResponse> {
            return JsonParsing.parseWith(json) {
                val map = it.requireMap()
                val bindingMap = map.getMap("binding")
                // The outer map is passed as the error context, so a missing id is reported
                // against the whole response.
                val bindingId = readRequiredString(map, bindingMap, "id")
                BindingResponse(
                    bindingId
                )
            }
        }
    }
}
