/*
 * Wraps a NetworkService so that card-binding requests go out through a network that adds a
 * passport-token interceptor, and their replies are parsed into typed responses. Errors are mapped
 * by DiehardErrorPolicy.
 */
package pay.cardbinding

import annotations.ExperimentalApi
import app.promise.InterceptingNetwork
import app.promise.JsonSerializer
import app.promise.Network
import app.promise.Promise
import card.pay.BindingResponse
import card.pay.CardRequest
import card.pay.CardStatusResponse
import card.pay.CheckPaymentRequest
import card.pay.NetworkService
import card.pay.PassportTokenInterceptor

class CardBindingNetwork(
    private val networkService: NetworkService
) {
    /**
     * Sends a payment-status check and parses the reply into CardStatusResponse.
     */
    fun sendRequest(request: CheckPaymentRequest): Promise<CardStatusResponse> {
        return networkService.execute(request, CardStatusResponse.Companion::parse)
    }

    /**
     * Sends card data and parses the reply into BindingResponse.
     */
    fun sendCardRequest(request: CardRequest): Promise<BindingResponse> {
        return networkService.execute(request, BindingResponse.BindingParser::parse)
    }

    companion object {
        @ExperimentalApi
        fun create(
            network: Network,
            jsonSerializer: JsonSerializer,
            passportToken: String?
        ): CardBindingNetwork {
            // Every request through this instance goes through this interceptor. A null token is
            // passed through as is.
            val interceptor = PassportTokenInterceptor(passportToken)
            val network = InterceptingNetwork(
                network = network,
                interceptors = listOf(interceptor)
            )
            // The error mapper decides which response bodies count as backend errors.
            val service = NetworkService(
                network = network,
                networkClient = jsonSerializer,
                errorMapper = DiehardErrorPolicy()
            )
            return CardBindingNetwork(
                networkService = service
            )
        }
    }
}
