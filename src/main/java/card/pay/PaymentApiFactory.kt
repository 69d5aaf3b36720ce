/*
 * Builds a PaymentApi whose network sends every request through an OAuth interceptor, then a
 * default-uid interceptor, and whose responses ResponseHandler parses using the serializer.
 */
package card.pay

import app.promise.InterceptingNetwork
import app.promise.JsonSerializer
import app.promise.Network

class PaymentApiFactory(private val network: Network, private val serializer: JsonSerializer) {
    fun createApi(oauthToken: String, defaultUid: Int?): PaymentApi {
        val oauthInterceptor = OAuthInterceptor(oauthToken)
        val defaultUidInterceptor = DefaultUidInterceptor(defaultUid)

        // This local shadows the constructor field, which is the inner network being wrapped.
        val network = InterceptingNetwork(
            network, listOf(
                oauthInterceptor,
                defaultUidInterceptor
            )
        )

        return PaymentApi(
            network, ResponseHandler(serializer)
        )
    }
}
