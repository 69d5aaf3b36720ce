/*
 * GET request to api/mobile/v1/user_cards that sends no body, using EmptyParamsBase with
 * NoBodyEncoding.
 */
package card.pay

import app.promise.BodyEncoding
import app.promise.EmptyParamsBase
import app.promise.HttpMethod
import app.promise.NoBodyEncoding

class UserCardsRequest : EmptyParamsBase() {

    override fun path(): String = "api/mobile/v1/user_cards"

    override fun encoding(): BodyEncoding {
        return NoBodyEncoding()
    }

    override fun method(): HttpMethod {
        return HttpMethod.GET
    }
}
