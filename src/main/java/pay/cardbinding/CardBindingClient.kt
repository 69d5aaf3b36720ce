package pay.cardbinding

import android.content.res.Resources
import app.pay.identity
import app.promise.HttpNetwork
import app.promise.JsonSerializer
import app.promise.Link
import app.promise.MoshiJsonSerializer
import app.promise.Network
import app.promise.NetworkConfig
import app.promise.toUiResult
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

/**
 * Private constructor. The testing flag selects the staging or production resources for the token,
 * both base URLs and the cipher keys.
 */
class CardBindingClient private constructor(
    passportToken: String,
    uid: String,
    resources: Resources,
    networkConfig: NetworkConfig,
    testing: Boolean
) {

    private val token: String = resolveString(
        resources = resources,
        test = testing,
        stagingRes = PayStringKeys.tokenStaging,
        prodRes = PayStringKeys.tokenProd,
    )

    private val serializer: JsonSerializer = MoshiJsonSerializer()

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
     * The authorization lambda builds fresh data each time it is invoked. The testing flag here
     * comes from a boolean resource, not the constructor's testing argument.
     */
    private val bindingSdk = TransportClient.create(
        network = secondaryNetwork,
        jsonSerializer = serializer,
        token = token,
        authorizationData = {
            val data = AuthorizationData.create(
                passportToken = passportToken,
                passportUid = uid
            )
            data.toUiResult()
        },
        platform = Platform.ANDROID,
        mobileApiVersion = resources.getString(PayStringKeys.mobileApiVersion),
        testing = resources.getBoolean(FeatureFlags.value),
        passportToken = passportToken
    )

    /**
     * The number of binding polling retries comes from an integer resource, so it differs per
     * build configuration rather than per call.
     */
    private val bindingController = CardBindingService(
        credentials = UserCredentials(
            passportToken = passportToken,
            uniqueId = null
        ),
        baseURL = token,
        networkClient = serializer,
        cardDataCipher = DefaultCardDataCipher(
            if (testing) {
                CipherKeys.testing
            } else {
                CipherKeys.production
            },
            resources
        ),
        transportClient = bindingSdk,
        networkService = cardBindingApi,
        bindingPollingRetries = resources.getInteger(IntegerIds.value)
    )

    fun bindCard(
        card: CardData,
        challengeCallback: PaymentCallback,
        completion: (Result<CardID?>) -> Unit
    ) {
        // Challenge events reach the caller only while isInProgress() returns false. Otherwise
        // they are dropped.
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
        // Completion runs once for whichever branch the result takes. Success wraps the bound
        // card's id, and errors are translated below.
        result.map { cardID ->
            completion(
                Result.success(
                    CardID.a(cardID.cardId)
                )
            )
        }.mapError { error ->
            completion(
                when {
                    // A cancelled binding completes successfully without a card
                    error is CardBindingServiceError &&
                            error.a() == ClientError.cancelled -> Result.success(null)

                    // Auth failures are rewrapped as AuthorizationException, so callers can check
                    // the type instead of inspecting service errors.
                    error.isAuthError() -> Result.failure(AuthorizationException("Unauthorized"))
                    else -> Result.failure(error)
                }
            )
        }
    }

    fun cancel() {
        bindingController.cancelBinding()
    }

    fun isInProgress(): Boolean {
        return bindingController.isCancelled()
    }

    /**
     * URL() throws MalformedURLException for an invalid resource string. Called from property
     * initializers, this fails construction of the client.
     */
    private fun resolveUrl(resources: Resources, test: Boolean, stagingRes: Int, prodRes: Int): URL {
        return URL(resources.getString(if (test) stagingRes else prodRes))
    }

    private fun resolveString(resources: Resources, test: Boolean, stagingRes: Int, prodRes: Int): String {
        return resources.getString(if (test) stagingRes else prodRes).identity()
    }
}
