/*
 * Wraps one payment API session behind callback methods. Construction builds a single network
 * client for the chosen environment's base URL and opens one session with the token, and every
 * request then reuses that session. Each method sends one request, converts the response into an
 * app model and posts the completion through resultsRunner. Failures become Result.failure via
 * toApiException, except validation declines, which are reported as results. The merchant given at
 * creation is attached to checkout and validation requests, and instances come only from create
 * because the constructor is private.
 */
package app.telnotia

import app.pay.CardArt
import app.pay.PaymentSheet
import app.pay.SavedCard
import app.pay.ValidationProblem
import app.payapi.PayApi
import app.promise.MoshiJsonSerializer
import app.promise.NetworkClient
import app.promise.NetworkConfig
import app.support3.MainThreadRunner
import app.support3.isAuthError
import app.support3.toApiException
import com.yandex.pay.core.data.Merchant
import com.yandex.pay.core.data.PaymentCheckoutResult
import com.yandex.xplat.yandex.pay.APIError
import java.net.URL
import card.pay.CheckoutRequest
import card.pay.PaymentApi
import card.pay.PaymentApiFactory
import card.pay.UserCardsRequest
import card.pay.UserInfoRequest
import card.pay.SyncUserCardRequest
import card.pay.ValidateRequest

/**
 * The SDK endpoint wrapper that receives the session token and manages the available payment cards.
 * @param token The session token required to reach the Yandex.Pay servers.
 * @param networkConfig Defines how to communicate with Yandex.Pay server.
 * @param telnoTiaEnvironment The payment environment to connect to.
 * @param merchantDetails The merchant the requests are made for.
 */
class TelnoTiaRepository private constructor(
    token: String,
    networkConfig: NetworkConfig,
    telnoTiaEnvironment: TelnoTiaEnvironment,
    private val merchantDetails: Merchant,
    private val resultsRunner: MainThreadRunner,
) : PayApi {
    private val api: PaymentApiFactory
    private val sessionApi: PaymentApi

    init {
        // The network client and the factory share one serializer
        val jsonSerializer = MoshiJsonSerializer()
        api = PaymentApiFactory(
            network = NetworkClient(
                baseUrl = URL(telnoTiaEnvironment.baseUrl),
                config = networkConfig,
                jsonSerializer = jsonSerializer,
            ),
            serializer = jsonSerializer
        )
        // Created once from the factory above, so the token is fixed for the life of the
        // repository; a different token needs a new instance from create.
        sessionApi = api.createApi(token, null)
    }

    /**
     * Every completion goes through resultsRunner.post: the then branch reports Result.success
     * and the catchError branch reports Result.failure.
     */
    fun payWithCard(
        cardId: String,
        paymentSheet: PaymentSheet,
        completion: (Result<PaymentCheckoutResult>) -> Unit
    ) {
        // The card id is sent as the checkout's paymentId, and the sheet is converted into the
        // request's own model by toXplat.
        val request = CheckoutRequest(
            paymentId = cardId,
            merchant = merchantDetails,
            paymentSheet = paymentSheet.toXplat()
        )

        sessionApi.checkout(request)
            .then {
                // On success the raw checkout response is converted by
                // PaymentCheckoutResult.fromXplat before it reaches the caller.
                resultsRunner.post { completion(Result.success(PaymentCheckoutResult.fromXplat(it))) }
            }
            .catchError {
                resultsRunner.post {
                    completion(
                        Result.failure(
                            it.toApiException()
                        )
                    )
                }
            }
    }

    /**
     * Fetches the user's saved cards and maps each one through SavedCard.fromXplat, keeping the
     * response's order. An empty card list arrives as a successful empty list.
     */
    fun loadPaymentMethods(completion: (Result<List<SavedCard>>) -> Unit) {
        val request = UserCardsRequest()
        sessionApi.fetchUserCards(request)
            .then { userCardsResponse ->
                resultsRunner.post {
                    completion(
                        Result.success(
                            userCardsResponse.cards.map { SavedCard.fromXplat(it) }
                        )
                    )
                }
            }
            .catchError {
                resultsRunner.post {
                    completion(
                        Result.failure(
                            it.toApiException()
                        )
                    )
                }
            }
    }

    /**
     * Reads the user profile and derives the remote card art from it through CardArt.fromXplat.
     */
    fun loadSettings(completion: (Result<CardArt.RemoteArt>) -> Unit) {
        sessionApi.fetchUserProfile(UserInfoRequest())
            .then { userInfoResponse ->
                resultsRunner.post {
                    completion(Result.success(CardArt.fromXplat(userInfoResponse)))
                }
            }
            .catchError {
                resultsRunner.post {
                    completion(
                        Result.failure(
                            it.toApiException()
                        )
                    )
                }
            }
    }

    /**
     * Implements PayApi by syncing one card by id on the server and returning the single card from
     * the response, converted the same way as in loadPaymentMethods.
     */
    override fun loadCard(cardId: String, completion: (Result<SavedCard>) -> Unit) {
        sessionApi.syncUserCard(SyncUserCardRequest(cardId))
            .then {
                resultsRunner.post { completion(Result.success(SavedCard.fromXplat(it.card))) }
            }
            .catchError {
                resultsRunner.post {
                    completion(
                        Result.failure(
                            it.toApiException()
                        )
                    )
                }
            }
    }

    /**
     * A server-side decline is never reported here as a failure. A valid sheet yields
     * ValidationProblem.OK, and a decline becomes a success carrying a problem, so callers must
     * inspect the value, not just isSuccess.
     */
    fun validatePaymentSheet(
        paymentSheet: PaymentSheet,
        completion: (Result<ValidationProblem>) -> Unit
    ) {
        sessionApi.validate(ValidateRequest(merchantDetails, paymentSheet.toXplat()))
            .then { resultsRunner.post { completion(Result.success(ValidationProblem.OK)) } }
            .catchError { error ->
                resultsRunner.post {
                    // Only errors that isAuthError recognises reach the caller as Result.failure,
                    // which keeps a session problem apart from a rejected payment sheet.
                    if (error.isAuthError()) {
                        completion(
                            Result.failure(error.toApiException())
                        )
                    } else {
                        // An error that is not an APIError, or an APIError whose description is null,
                        // falls back to UnknownValidationProblem.
                        val problem = (error as? APIError)?.description?.run {
                            // For example, an APIError whose description holds a decline reason
                            // becomes whatever problem fromDeclineReason maps that reason to,
                            // delivered as a success.
                            ValidationProblem.fromDeclineReason(this)
                        } ?: ValidationProblem.UnknownValidationProblem

                        completion(Result.success(problem))
                    }
                }
            }
    }

    companion object {
        /**
         * This is the only way to build an instance. The arguments go straight to the private
         * constructor, whose init opens the session immediately.
         */
        fun create(
            token: String,
            networkConfig: NetworkConfig,
            environment: TelnoTiaEnvironment,
            merchant: Merchant,
            resultsRunner: MainThreadRunner,
        ) = TelnoTiaRepository(token, networkConfig, environment, merchant, resultsRunner)
    }
}
