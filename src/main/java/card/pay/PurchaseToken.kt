/*
 * Wraps a purchase token string, parsed from the purchase_token field of a JSON object, with the
 * outcome returned as a Result.
 */
package card.pay

import annotations.ExperimentalApi
import app.promise.JsonValue
import app.promise.Result
import app.promise.parseResult

class PurchaseToken(
    val purchaseToken: String
) {
    companion object Parser {
        @ExperimentalApi
        fun parse( item: JsonValue): Result<PurchaseToken> = parseResult(item) { json ->
            PurchaseToken(json.requireMap().getString("purchase_token"))
        }
    }
}
