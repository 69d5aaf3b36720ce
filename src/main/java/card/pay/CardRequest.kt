package card.pay

import app.promise.BodyEncoding
import app.promise.EmptyParamsBase
import app.promise.HttpMethod
import app.promise.JsonEncoding

/** A card-binding backend request: its fields go as a JSON POST body. */
abstract class CardRequest : EmptyParamsBase() {
    override fun encoding(): BodyEncoding = JsonEncoding()

    override fun method(): HttpMethod = HttpMethod.POST
}
