/*
 * Turns a checkout response into a PaymentResult holding the base status and code plus payment
 * token, method type, and optional card details and order id. parse reads the common fields
 * through BaseResponse2.parse, then flatMaps into ResultMapper, which hands the same JSON to
 * BodyMapper.map with a ResultBodyParser already holding the parsed base response.
 */
package card.pay

import annotations.ExperimentalApi
import app.promise.BodyMapper
import app.promise.JsonValue
import app.promise.Result
import app.promise.getValue

/**
 * status and code go to BaseResponse2 instead of being stored here; orderId defaults to null.
 */
class PaymentResult(
    status: String,
    code: Int,
    val paymentToken: String,
    val paymentMethodType: PaymentMethodType,
    val paymentMethodCardLastDigits: String?,
    val paymentCardNetwork: CardNetwork?,
    val orderId: String? = null
) : BaseResponse2(status, code) {

    companion object {

        @ExperimentalApi
        fun parse(json: JsonValue): Result<PaymentResult> {
            return BaseResponse2.parse(json).flatMap(ResultMapper(json))
        }

        /**
         * Keeps the JSON because flatMap passes only the base response to invoke.
         */
        private class ResultMapper(
            private val json: JsonValue
        ) : (BaseResponse2) -> Result<PaymentResult> {
            override fun invoke(baseResponse: BaseResponse2): Result<PaymentResult> {
                return BodyMapper.map(json, ResultBodyParser(baseResponse))
            }

            private class ResultBodyParser(
                private val baseResponse: BaseResponse2
            ) : (JsonValue) -> PaymentResult {
                override fun invoke(item: JsonValue): PaymentResult {
                    val params = item.requireMap()
                    val data = params.getValue("data").requireMap()

                    val paymentToken = data.getString("payment_token")
                    val paymentMethodInfo = data.getValue("payment_method_info").requireMap()

                    // If parseType returns null for the type string, !! throws
                    // NullPointerException inside this body parser.
                    val paymentMethodType = parseType(paymentMethodInfo.getString("type"))!!
                    val cardLastDigits = paymentMethodInfo.getStringOrNull("card_last4")
                    // card_last4 and card_network may be absent; a missing network skips
                    // CardNetworkJson.parse and leaves paymentCardNetwork null.
                    val cardNetworkName = paymentMethodInfo.getStringOrNull("card_network")

                    return PaymentResult(
                        baseResponse.status,
                        baseResponse.code,
                        paymentToken,
                        paymentMethodType,
                        cardLastDigits,
                        cardNetworkName?.let { CardNetworkJson.parse(it) },
                        data.getStringOrNull("order_id")
                    )
                }
            }
        }
    }
}
