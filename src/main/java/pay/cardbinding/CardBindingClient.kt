/*
 * Binds a payment card for one signed-in user by wiring two HTTP networks, a shared JSON
 * serializer and a cipher into a CardBindingService, then adapting that service's promise to a
 * Kotlin Result callback. The testing flag picks staging or production resources for the service
 * token, both base URLs and the cipher keys, so one client talks only to one environment.
 * Instances come only from create, and the properties below initialize top to bottom, each using
 * the ones above it. bindCard starts a binding, cancel stops it, and isInProgress reads the
 * controller's cancellation flag.
 */
package pay.cardbinding

import android.content.res.Resources
import app.promise.HttpNetwork
import app.promise.JsonSerializer
import app.promise.Link
import app.promise.MoshiJsonSerializer
import app.promise.Network
import app.promise.NetworkConfig
import app.promise.rejected
import app.promise.resolved
import app.support3.isAuthError
import app.telnotia.CipherKeys
import app.telnotia.FeatureFlags
import app.telnotia.IntegerIds
import app.telnotia.PayStringKeys
import card.pay.AuthorizationData
import card.pay.CardData
import card.pay.ClientError
import card.pay.PaymentCallback
import card.pay.Platform
import card.pay.TransportClient
import card.pay.UserCredentials
import cardbinding.service.CardBindingService
import com.yandex.pay.core.data.CardID
import com.yandex.pay.core.utils.AuthorizationException
import com.yandex.xplat.yandex.pay.CardBindingServiceError
import com.yandex.xplat.yandex.pay.cardbinding.DefaultCardDataCipher
import java.net.URL

class CardBindingClient private constructor(
    passportToken: String,
    uid: String,
    resources: Resources,
    networkConfig: NetworkConfig,
    testing: Boolean
) {

    /**
     * Passed as serviceToken to both the transport client and the binding service, so both use the
     * same environment.
     */
    private val token: String = resolveString(
        resources = resources,
        test = testing,
        stagingRes = PayStringKeys.tokenStaging,
        prodRes = PayStringKeys.tokenProd,
    )

    /**
     * One serializer instance is shared by both networks, the backend API wrapper, the transport
     * client and the service.
     */
    private val serializer: JsonSerializer = MoshiJsonSerializer()

    /**
     * This base URL feeds cardBindingApi, which the service receives as its diehard backend API.
     */
    private val primaryNetwork: Network = HttpNetwork(
        baseUrl = resolveUrl(
            resources,
            testing,
            PayStringKeys.primaryStaging,
            PayStringKeys.primaryProd
        ),
        config = networkConfig,
        jsonSerializer = serializer,
    )

    /**
     * This base URL feeds bindingSdk, which the service receives as its mobile backend API.
     */
    private val secondaryNetwork: Network = HttpNetwork(
        baseUrl = resolveUrl(resources,
            testing,
            PayStringKeys.secondaryStaging,
            PayStringKeys.secondaryProd
        ),
        config = networkConfig,
        jsonSerializer = serializer,
    )

    private val cardBindingApi = CardBindingNetwork.create(
        network = primaryNetwork,
        jsonSerializer = serializer,
        passportToken = passportToken
    )

    /**
     * Must be declared after secondaryNetwork and token, which it reads during initialization.
     */
    private val bindingSdk = TransportClient.create(
        network = secondaryNetwork,
        serializer = serializer,
        serviceToken = token,
        authorizationProvider = {
            val data = AuthorizationData.create(
                oauthToken = passportToken,
                uid = uid
            )
            if (data.isSuccess) resolved(data.getValue()) else rejected(data.getError())
        },
        platform = Platform.ANDROID,
        version = resources.getString(PayStringKeys.mobileApiVersion),
        forceCVV = resources.getBoolean(FeatureFlags.value),
        passportToken = passportToken
    )

    /**
     * Must come last, because it takes bindingSdk and cardBindingApi as its two backends.
     */
    private val bindingController = CardBindingService(
        payer = UserCredentials(
            oauthToken = passportToken,
            uid = uid
        ),
        serviceToken = token,
        serializer = serializer,
        cardDataCipher = DefaultCardDataCipher(
            if (testing) {
                CipherKeys.testing
            } else {
                CipherKeys.production
            },
            resources
        ),
        mobileBackendApi = bindingSdk,
        diehardBackendApi = cardBindingApi,
        regionId = REGION_ID,
        bindingPollingRetries = resources.getInteger(IntegerIds.value)
    )

    /**
     * The completion receives a CardID on success, null when the binding was cancelled, or a
     * failure whose exception is remapped for auth errors.
     */
    fun bindCard(
        card: CardData,
        challengeCallback: PaymentCallback,
        completion: (Result<CardID?>) -> Unit
    ) {
        // Challenge events are forwarded to the caller only while isInProgress() returns false,
        // and are dropped otherwise.
        val result = bindingController.bindCard(card, object : PaymentCallback {
            override fun onResult(success: Boolean) {
                if (!isInProgress()) {
                    challengeCallback.onResult(success)
                }
            }

            override fun onRedirect(uri: Link) {
                if (!isInProgress()) {
                    challengeCallback.onRedirect(uri)
                }
            }
        })
        // The service's card id is rewrapped in the CardID type callers expect.
        result.then { cardID ->
            completion(
                Result.success(
                    CardID(cardID.cardId)
                )
            )
        }.catchError { error ->
            completion(
                when {
                    // A cancelled binding completes successfully without a card
                    error is CardBindingServiceError &&
                            error.code == ClientError.cancelled -> Result.success(null)

                    // Auth errors become a fixed AuthorizationException, and any other error is
                    // passed on unchanged.
                    error.isAuthError() -> Result.failure(AuthorizationException("Unauthorized"))
                    else -> Result.failure(error)
                }
            )
        }
    }

    fun cancel() {
        bindingController.cancelBinding()
    }

    /**
     * Reports the controller's isCancelled flag.
     */
    fun isInProgress(): Boolean {
        return bindingController.isCancelled
    }

    /**
     * Throws MalformedURLException if the chosen resource string is not a valid URL, which would
     * abort construction.
     */
    private fun resolveUrl(resources: Resources, test: Boolean, stagingRes: Int, prodRes: Int): URL {
        return URL(resources.getString(if (test) stagingRes else prodRes))
    }

    private fun resolveString(resources: Resources, test: Boolean, stagingRes: Int, prodRes: Int): String {
        return resources.getString(if (test) stagingRes else prodRes)
    }

    companion object {
        /** The region the cards are bound in (Russia). */
        private const val REGION_ID = 225

        /**
         * The only way to build a client, since the constructor is private.
         */
        fun create(passportToken: String, uid: String, resources: Resources, networkConfig: NetworkConfig, testing: Boolean) =
            CardBindingClient(passportToken, uid, resources, networkConfig, testing)
    }
}
