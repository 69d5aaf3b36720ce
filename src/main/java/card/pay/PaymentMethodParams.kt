/*
 * Serializes payment method settings into request parameters with snake_case keys. Enums are
 * written as their raw strings.
 */
package card.pay

import app.promise.JsonArray
import app.promise.JsonString
import app.promise.JsonValue
import app.promise.RequestParams
import app.promise.put

class PaymentMethodParams(
    private val allowedAuthMethods: List<TokenMode>,
    private val type: PaymentMethodType,
    private val gateway: String,
    private val allowedCardNetworks: List<CardNetwork>,
    private val gatewayMerchantId: String
) {
    fun toJson(): RequestParams = RequestParams()
        .put("allowed_auth_methods", JsonArray(allowedAuthMethods.map { JsonString(TokenModes.tokenModeToString(it)) as JsonValue }.toMutableList()))
        .put("type", type.toRawString())
        .put("gateway", gateway)
        .put("allowed_card_networks", JsonArray(allowedCardNetworks.map { JsonString(it.toRawString()) as JsonValue }.toMutableList()))
        .put("gateway_merchant_id", gatewayMerchantId)
}
