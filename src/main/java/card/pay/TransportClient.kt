/*
 * Builds a client that sends requests through a network wrapped with four interceptors and an
 * error mapper. The interceptors handle authorization with the service token, platform and version
 * headers, the force-CVV header and the passport token. Callers use create rather than the
 * constructor, so the interceptor chain is always set up. execute sends a verify-binding request
 * and parses the reply into a purchase token.
 */
package card.pay

import app.promise.InterceptingNetwork
import app.promise.JsonSerializer
import app.promise.Network
import app.promise.Promise
import annotations.ExperimentalApi

class TransportClient(
    private val networkService: NetworkService
) {
    companion object {
        @ExperimentalApi
        fun create(
            network: Network,
            serializer: JsonSerializer,
            serviceToken: String,
            authorizationProvider: () -> Promise<AuthorizationData?>,
            platform: Platform,
            version: String,
            forceCVV: Boolean,
            passportToken: String?
        ): TransportClient {
            val authorizationInterceptor = AuthorizationInterceptor(authorizationProvider, serviceToken)
            val platformHeaderInterceptor = PlatformHeaderInterceptor(platform, version)
            val forceCvvInterceptor = ForceCvvInterceptor(forceCVV)
            val passportTokenInterceptor = PassportTokenInterceptor(passportToken)

            // The interceptors are handed over as a list in this order, and authorization comes
            // first.
            val interceptingNetwork = InterceptingNetwork(network, listOf(authorizationInterceptor, platformHeaderInterceptor, forceCvvInterceptor, passportTokenInterceptor))
            val errorMapper = NetworkErrorMapper2()
            val networkService = NetworkService(interceptingNetwork, serializer, errorMapper)

            return TransportClient(networkService)
        }
    }



    fun execute(request: VerifyBindingRequest): Promise<PurchaseToken> {
        // The parsing of the reply is left to PurchaseToken.parse.
        return networkService.send(request) { item -> PurchaseToken.parse(item) }
    }

}
