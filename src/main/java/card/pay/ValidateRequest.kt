/*
 * Describes a POST to api/mobile/v1/validate whose JSON body carries the merchant origin and the
 * payment sheet serialized for that merchant.
 */
package card.pay

import app.promise.BodyEncoding
import app.promise.EmptyParamsBase
import app.promise.HttpMethod
import app.promise.JsonEncoding
import app.promise.RequestParams
import com.yandex.pay.core.data.Merchant
import xplat.PaymentSheetXplat as PaymentSheet
import app.promise.putJson

/**
 * api/mobile/v1/validate
 */
open class ValidateRequest(private val merchant: Merchant,
                      private val paymentSheet: PaymentSheet) :
    EmptyParamsBase() {

    override fun path(): String {
        return "api/mobile/v1/validate"
    }

    /**
     * Fields are built anew on each call from the merchant and sheet given to the constructor;
     * JsonEncoding then turns these params into the request body.
     */
    override fun defaultFields(): RequestParams {
        return RequestParams()
            .putString("merchant_origin", merchant.url)
            .putJson("sheet", paymentSheet.toJson(merchant, true))
    }

    override fun encoding(): BodyEncoding {
        return JsonEncoding() // RequestParams -> JSON
    }

    override fun method(): HttpMethod {
        return HttpMethod.POST
    }
}
