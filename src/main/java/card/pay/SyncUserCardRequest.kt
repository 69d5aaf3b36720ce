/*
 * POST request to api/mobile/v1/sync_user_card; defaultFields supplies the card id under card_id,
 * and the encoding override selects a JSON body.
 */
package card.pay

import app.promise.BodyEncoding
import app.promise.EmptyParamsBase
import app.promise.HttpMethod
import app.promise.JsonEncoding
import app.promise.RequestParams
import app.promise.put

class SyncUserCardRequest(
    private val cardId: String
) : EmptyParamsBase() {

    override fun path(): String = "api/mobile/v1/sync_user_card"

    override fun defaultFields(): RequestParams {
        return RequestParams().put("card_id", cardId)
    }

    override fun encoding(): BodyEncoding {
        return JsonEncoding()
    }

    override fun method(): HttpMethod {
        return HttpMethod.POST
    }
}
