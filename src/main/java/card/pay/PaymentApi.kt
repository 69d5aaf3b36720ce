/*
 * Exposes five payment backend calls that share one pipeline: the request runs on the network, the
 * response goes with a method label and a matching parser to ResponseHandler.parseResponse, and
 * the combined promise is wrapped by a tracker from Events.FACTORY before being returned. Each
 * parser object only forwards JSON to the static parse of its result type, so adding a call means
 * adding a parser object, a label and a tracker.
 */
package card.pay

import app.promise.Network
import app.promise.JsonValue
import app.promise.Promise
import app.promise.Result

class PaymentApi(
    private val network: Network,
    private val responseProcessor: ResponseHandler
) {
    /**
     * Parsers are stateless singleton objects, so each call passes the same instance and none is
     * allocated per request.
     */
    private object CheckoutParser: (JsonValue) -> Result<PaymentResult> {
        override fun invoke(json: JsonValue): Result<PaymentResult> {
            return PaymentResult.parse(json)
        }
    }

    private object UserProfileParser: (JsonValue) -> Result<UserInfoResponse> {
        override fun invoke(json: JsonValue): Result<UserInfoResponse> {
            return UserInfoResponse.parse(json)
        }
    }

    private object UserCardSyncParser: (JsonValue) -> Result<CardResponse> {
        override fun invoke(json: JsonValue): Result<CardResponse> {
            return CardResponse.parse(json)
        }
    }

    private object UserCardsParser: (JsonValue) -> Result<CardsResponse> {
        override fun invoke(json: JsonValue): Result<CardsResponse> {
            return CardsResponse.parse(json)
        }
    }

    private object ValidateParser: (JsonValue) -> Result<StatusResponse> {
        override fun invoke(json: JsonValue): Result<StatusResponse> {
            return StatusResponse.parse(json)
        }
    }

    fun checkout(request: CheckoutRequest): Promise<PaymentResult> {
        // Label passed to parseResponse together with the response; each call uses its own string.
        val method = "Checkout"
        // thenFlat runs parsing only after the network call; track receives the chained promise,
        // so it observes the network step and the parse step together.
        return Events.FACTORY.paymentEvents().checkout().track(network.execute(request).thenFlat { response ->
            responseProcessor.parseResponse(method, response, CheckoutParser)
        })
    }

    fun fetchUserProfile(request: UserInfoRequest): Promise<UserInfoResponse> {
        val method = "UserProfile"
        return Events.FACTORY.paymentEvents().userProfile().track(network.execute(request).thenFlat { response ->
            responseProcessor.parseResponse(method, response, UserProfileParser)
        })
    }

    fun syncUserCard(request: SyncUserCardRequest): Promise<CardResponse> {
        val method = "SyncUserCard"
        return Events.FACTORY.paymentEvents().syncUserCard().track(network.execute(request).thenFlat { response ->
            responseProcessor.parseResponse(method, response, UserCardSyncParser)
        })
    }

    fun fetchUserCards(request: UserCardsRequest): Promise<CardsResponse> {
        val method = "UserCards"
        return Events.FACTORY.paymentEvents().userCards().track(network.execute(request).thenFlat { response ->
            responseProcessor.parseResponse(method, response, UserCardsParser)
        })
    }

    fun validate(request: ValidateRequest): Promise<StatusResponse> {
        val method = "Validate"
        return Events.FACTORY.paymentEvents().validate().track(network.execute(request).thenFlat { response ->
            responseProcessor.parseResponse(method, response, ValidateParser)
        })
    }
}
