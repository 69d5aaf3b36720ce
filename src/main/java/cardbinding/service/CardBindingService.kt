/*
 * Binds a payment card by chaining five steps: serialize the card fields to JSON, encrypt them
 * through cardDataCipher, send a bind request to diehardBackendApi, verify the binding through
 * mobileBackendApi to get a purchase token, then poll the payment status until a CardId comes
 * back. Each network step is handed to chain on an event object from Events.FACTORY. The steps
 * share one piece of state, cancellationToken. bindCard creates it and cancelBinding triggers it.
 * Each stage checks isCancelled before it starts, and polling also receives the token itself.
 */
package cardbinding.service

import com.yandex.xplat.common.YSError
import com.yandex.xplat.yandex.pay.CardBindingServiceError
import app.promise.JsonSerializer
import app.promise.LoggerRegistry
import app.promise.Promise
import app.promise.rejected
import app.promise.RequestParams
import app.promise.Result
import payapi.BindCardRequest
import card.pay.BindingResponse
import card.pay.CardData
import card.pay.CardStatusResponse
import card.pay.CheckPaymentRequest
import card.pay.Events
import card.pay.PaymentCallback
import card.pay.PollingConfig
import card.pay.PurchaseToken
import card.pay.TransportClient
import card.pay.UserCredentials
import card.pay.VerifyBindingRequest
import app.retry.CardBindingResponseHandler
import app.retry.FixedIntervalStrategy
import app.retry.OneShotFlag
import app.retry.ResponseHandler
import app.retry.RetryOptions
import app.retry.RetryResult
import app.retry.retryTask
import pay.cardbinding.CardBindingNetwork

class CardBindingService(
    private val payer: UserCredentials,
    private val serviceToken: String,
    private val serializer: JsonSerializer,
    private val cardDataCipher: CardDataEncryptor,
    private val mobileBackendApi: TransportClient,
    private val diehardBackendApi: CardBindingNetwork,
    private val regionId: Int,
    private val bindingPollingRetries: Int? = null,
    private val pollingConfig: PollingConfig = PollingConfig.defaults()
) {
    /**
     * Null until the first bindCard call. Each bindCard replaces it, so cancelBinding only reaches
     * the most recent binding.
     */
    private var cancellationToken: OneShotFlag? = null
    /**
     * False when no binding has started yet, because the null token compares unequal to true.
     */
    val isCancelled: Boolean
        get() = cancellationToken?.isTriggered() == true

    /**
     * A polling failure whose message is exactly "Polling cancelled" becomes
     * CardBindingServiceError.cancelled(). Other errors pass through unchanged, and every failure is
     * logged.
     */
    private object ErrorMapper : (YSError)->Promise<CardId> {
        override fun invoke(error: YSError): Promise<CardId> {
            LoggerRegistry.log("Check status polling failed: " + error.message)
            return rejected(
                if (error.message == "Polling cancelled")
                    CardBindingServiceError.cancelled()
                else error
            )
        }
    }

    /**
     * Prefixes the response's cardId with "card-x", so a cardId of 42 becomes "card-x42".
     */
    private object CardIdMapper : (CardStatusResponse) -> CardId {
        override fun invoke(response: CardStatusResponse): CardId = CardId("card-x${response.cardId}")
    }
    
    /**
     * Passes each polled status response to the handler, and retryTask uses the returned
     * Result<RetryResult> as its per-attempt check.
     */
    private class PollingResultMapper(private val handler: ResponseHandler) : (CardStatusResponse) -> Result<RetryResult> {
        override fun invoke(response: CardStatusResponse): Result<RetryResult> {
            return handler.handle(response)
        }
    }

    /**
     * The token is replaced before createBindingFlow runs. createBindingFlow is evaluated right
     * here to build the promise passed to chain, so serialization and encryption begin during this
     * call.
     */
    fun bindCard(card: CardData, callback: PaymentCallback): Promise<CardId> {
        cancellationToken = OneShotFlag()
        return Events.FACTORY.getEvents().params.chain(createBindingFlow(card, callback))
    }

    /**
     * Does nothing if bindCard was never called. A stage that has already started is not stopped
     * by the flag check, except for polling, which holds the token.
     */
    fun cancelBinding() {
        cancellationToken?.markTriggered()
    }

    /**
     * A null OAuth token or a JSON serialization failure rejects at once, without calling the
     * cipher. Otherwise each thenFlat feeds its result to the next stage: encrypted data, then
     * binding, then purchase token, then CardId.
     */
    private fun createBindingFlow(card: CardData, callback: PaymentCallback): Promise<CardId> {
        if (this.payer.oauthToken == null) {
            return rejected(CardBindingServiceError.emptyOAuthToken())
        } else {
            // encryptCardData only serializes to JSON. The real encryption is
            // cardDataCipher.encrypt below.
            val container = encryptCardData(card)

            if (container.isFailure) {
                return rejected(container.getError())
            } else {
                val encrypted = container.getValue()

                return cardDataCipher.encrypt(encrypted)
                    .thenFlat { result ->

                        val bindingResponse = this.bindCardWithCipher(this.payer.oauthToken, result)
                        return@thenFlat bindingResponse
                    }
                    .thenFlat { binding ->

                        val response = this.getBindingStatus(binding)
                        return@thenFlat response
                    }
                    .thenFlat { purchase ->

                        val response = this.verifyCardBinding(purchase, callback)
                        return@thenFlat response
                    }
            }
        }
    }

    /**
     * Builds the bind request from the token, the service token, the cipher's hash algorithm and
     * base64 data, and the region, unless the binding was cancelled first.
     */
    private fun bindCardWithCipher(
        oAuthToken: String,
        encryptedCardData: EncryptedCardData
    ): Promise<BindingResponse> {
        if (isCancelled) {
            return rejected(CardBindingServiceError.cancelled())
        }
        val request = BindCardRequest(
            oAuthToken,
            this.serviceToken,
            encryptedCardData.hashAlgorithm,
            encryptedCardData.dataEncryptedBase64,
            this.regionId
        )
        return Events.FACTORY.getEvents().events.chain(this.diehardBackendApi.sendCardRequest(request))
    }

    private fun pollBindingStatus(purchaseToken: String, pollingHandler: ResponseHandler): Promise<CardId> {
        if (isCancelled) {
            return rejected(CardBindingServiceError.cancelled())
        } else {
            // The try count comes from bindingPollingRetries. The current cancellation token is handed
            // to the retry, not only checked once here.
            val options = RetryOptions(
                retries = bindingPollingRetries,
                nextIntervalStrategy = FixedIntervalStrategy(this.pollingConfig.intervalMs),
                timeoutMs = this.pollingConfig.timeoutMs,
                cancellationToken = this.cancellationToken
            )
            // Repeats CheckPaymentRequest at the fixed interval until the handler's result, the
            // retry count, the timeout or the token ends it. Success maps to CardId, and errors go
            // through ErrorMapper.
            val promise = retryTask(taskFn = {
                this.diehardBackendApi.sendRequest(CheckPaymentRequest(purchaseToken))
            },
                checkResult = PollingResultMapper(pollingHandler),
                options = options)
                .then(CardIdMapper)
                .recoverFlat(ErrorMapper)
            return promise
        }
    }

    /**
     * Puts cvn, number, expiration year and expiration month into one JSON object. A failure comes
     * back as a failed Result, which createBindingFlow checks.
     */
    private fun encryptCardData(card: CardData): Result<String> {
        val json = RequestParams()
            .putString("cvn", card.cvn)
            .putString("card_number", card.cardNumber)
            .putString("expiration_year", card.expirationYear)
            .putString("expiration_month", card.expirationMonth)
        return this.serializer.serialize(json)
    }

    /**
     * Reports pollingStarted before polling begins. The callback is wrapped in
     * CardBindingResponseHandler, which decides each poll's outcome.
     */
    private fun verifyCardBinding(bindingVerification: PurchaseToken, callback: PaymentCallback): Promise<CardId> {
        if (isCancelled) {
            return rejected(CardBindingServiceError.cancelled())
        }
        Events.FACTORY.getEvents().pollingStarted().report()
        val handler = CardBindingResponseHandler(callback)
        return Events.FACTORY.getEvents()
            .polling().chain(this.pollBindingStatus(bindingVerification.purchaseToken, handler))
    }

    /**
     * Reports bindingVerificationStarted, then sends the binding id and types the response as a
     * PurchaseToken.
     */
    private fun getBindingStatus(cardBinding: BindingResponse): Promise<PurchaseToken> {
        if (isCancelled) {
            return rejected(CardBindingServiceError.cancelled())
        } else {
            Events.FACTORY.getEvents().bindingVerificationStarted().report()
            val request = VerifyBindingRequest(cardBinding.bindingId)
            return Events.FACTORY.getEvents()
                .bindingVerification()
                .chain<PurchaseToken>(this.mobileBackendApi.execute(request))
        }
    }
}
