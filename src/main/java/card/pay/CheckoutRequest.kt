/*
 * Builds the checkout call: a JSON POST to a fixed path whose body carries the card id, the
 * merchant URL as origin and the sheet serialized for that merchant.
 */
package card.pay

import app.promise.BodyEncoding
import app.promise.EmptyParamsBase
import app.promise.HttpMethod
import app.promise.JsonEncoding
import app.promise.RequestParams
import app.promise.putJson
import com.yandex.pay.core.data.Merchant
import xplat.PaymentSheetXplat

/**
 * api/mobile/v1/checkout: pays the sheet with the card [paymentId] for [merchant].
 */
class CheckoutRequest(
    private val paymentId: String,
    private val merchant: Merchant,
    private val paymentSheet: PaymentSheetXplat
) : EmptyParamsBase() {
    override fun path(): String = "api/mobile/v1/checkout"

    /**
     * A new params object is built on each call, so every send serializes the sheet again.
     */
    override fun defaultFields(): RequestParams = RequestParams()
        .putString("card_id", paymentId)
        .putString("merchant_origin", merchant.url)
        .putJson("sheet", paymentSheet.toJson(merchant, false))

    /**
     * Declared here directly because this class extends EmptyParamsBase rather than CardRequest.
     */
    override fun encoding(): BodyEncoding = JsonEncoding()

    override fun method(): HttpMethod = HttpMethod.POST
}
