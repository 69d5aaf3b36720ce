/*
 * Describes a JSON POST to v1/verify_binding whose body carries only the binding id under
 * binding_id. It overrides defaultFields directly rather than extending ParamsRequest, so the id
 * is not nested under a params key.
 */
package card.pay

import app.promise.BodyEncoding
import app.promise.EmptyParamsBase
import app.promise.HttpMethod
import app.promise.JsonEncoding
import app.promise.RequestParams

class VerifyBindingRequest(private val bindingId: String) : EmptyParamsBase() {
    override fun path(): String {
        return "v1/verify_binding"
    }

    override fun defaultFields(): RequestParams {
        return RequestParams().putString("binding_id", bindingId)
    }

    override fun encoding(): BodyEncoding {
        return JsonEncoding()
    }

    override fun method(): HttpMethod {
        return HttpMethod.POST
    }
}
