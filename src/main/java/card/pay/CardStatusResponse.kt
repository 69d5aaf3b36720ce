/*
 * Parses a card status JSON reply into a ThreeDsStatus subclass that also carries a card id and an
 * optional 3-D Secure redirect URL.
 */
package card.pay

import app.promise.JsonResults
import app.promise.JsonValue
import app.promise.Result
import annotations.ExperimentalApi
import app.promise.requireString

class CardStatusResponse(status: String, statusCode: String?, statusDescription: String?, public val cardId: String, public val redirectUrl: String?, status3ds: String?) : ThreeDsStatus(
    status, statusCode, statusDescription, status3ds
) {

    companion object {
        @ExperimentalApi
        public fun parse(item: JsonValue): Result<CardStatusResponse> {
            return JsonResults.parse<CardStatusResponse>(
                item,
                {
                    // The shared status fields are parsed first, and a failure there is thrown
                    // from getOrThrow inside the parse lambda.
                    val status = ThreeDsStatus.parse(it).getOrThrow()
                    val map = it.requireMap()
                    // "card_id" is read with requireString, while "redirect_3ds_url" and "rrn" are
                    // read with optString and may be null.
                    val cardId = map.requireString("card_id")
                    val redirectUrl = map.optString("redirect_3ds_url")
                    val rrn = map.optString("rrn")
                    CardStatusResponse(status.status, status.statusCode, status.statusDescription, cardId, redirectUrl, status.status3ds)
                }
            )
        }
    }

}
