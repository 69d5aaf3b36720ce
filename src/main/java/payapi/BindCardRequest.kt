package payapi

import app.promise.RequestParams
import card.pay.CardRequest

/**
 * api/bind_card of the card-binding backend: the account token, the service token and the
 * encrypted card data.
 */
class BindCardRequest(
    private val oauthToken: String,
    private val serviceToken: String,
    private val hashAlgorithm: String,
    private val cardDataEncrypted: String,
    private val regionId: Int
) : CardRequest() {
    override fun path(): String = "api/bind_card"

    override fun defaultFields(): RequestParams = RequestParams()
        .putString("token", oauthToken)
        .putString("service_token", serviceToken)
        .putString("hash_algo", hashAlgorithm)
        .putString("card_data_encrypted", cardDataEncrypted)
        .putInt("region_id", regionId)
}
