/*
 * Request for api/check_payment that adds the purchase token under purchase_token to the
 * parameters ParamsRequest.buildParams already builds.
 */
package card.pay

import app.promise.RequestParams
import app.promise.put

class CheckPaymentRequest(
    private val purchaseToken: String
) : ParamsRequest() {

    override fun path(): String = "api/check_payment"

    override fun buildParams(): RequestParams {

        return super.buildParams()
            .put("purchase_token", purchaseToken)
    }
}
