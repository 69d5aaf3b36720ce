/*
 * Turns a chosen payment type into PaymentEvent values for consumers registered through subscribe.
 * Card-like types emit PaymentRequested at once. Cash, Google Pay, the NETMONET pay sheet and
 * Samsung Pay first open another screen or SDK. Their results come back through the ScreenResults
 * buffer, the Samsung Pay delegate's state stream or onTelnoTiaResult, and become the same events.
 * openDalneLix opens a web payment screen for a placed order and maps its result to OrderPlaced,
 * ErrorShown or Finished. Consumers must subscribe before events are emitted because the subject
 * does not replay, and dispose ends every Rx subscription held here.
 */
package app.checkout2

import androidx.activity.result.ActivityResultLauncher
import app.dorvera.ChangeEvent
import app.pay.CardNetwork
import app.pay.Country
import app.pay.Currency2
import app.pay.PaymentAuthType
import app.pay.PaymentMethodKind
import app.pay.PaymentSheet
import app.telnotia.PaySdk
import com.talvovan.client.R
import com.yandex.pay.core.YandexPayResult
import com.yandex.pay.core.data.Order
import com.yandex.pay.core.data.OrderDetails
import com.yandex.pay.core.data.PaymentMethod
import java.util.UUID
import app.feature.FeatureChecker
import app.navigation2.ScreenResults
import app.navigation2.Screens
import app.payment2.GooglePayClient
import app.payment2.PaymentResult
import app.payment3.PaymentOption
import io.reactivex.rxkotlin.addTo
import com.talvovan.webview.pay.DalneLixScreenSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.math.BigDecimal
import app.navigation4.Router
import ru.pridanor.core.data.model.dto.DalneLixInfo
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import ru.pridanor.core.data.model.responses.cards.CreditCard
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.neworder.NewOrderResponse
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentResponse
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.delegates.propertyDelegate
import ru.pridanor.core.utils.TextContainer
import io.reactivex.subjects.PublishSubject

class PaymentPresenter(
    private val gpayRepository: GooglePayClient,
    private val spayDelegate: SamsungPayDelegate,
    private val navigator: Router,
    private val screenResultsBuffer: ScreenResults,
    private val runtimeBehavior: FeatureChecker,
) {

    /**
     * Everything the presenter reports to its consumers. PaymentRequested fills only the fields
     * its payment type uses and leaves the rest at their null defaults.
     */
    sealed class PaymentEvent {

        object Finished : PaymentEvent()
        object Cancelled : PaymentEvent()

        class LoadingChanged(val loading: Boolean) : PaymentEvent()

        class ErrorShown(
            val errorMessage: TextContainer,
        ) : PaymentEvent()

        class PaymentRequested(
            val bindingId: String? = null,
            val changeAmount: BigDecimal? = null,
            val paymentType: PaymentType,
            val cryptogram: String? = null,
            val isSaveCard: Boolean? = null
        ) : PaymentEvent()

        /**
         * Emitted only for the web payment screen's SavedCard result. It pairs the order stored by
         * openDalneLix with the card-saving choice.
         */
        class OrderPlaced(
            val orderResponse: NewOrderResponse,
            val isCardSaved: Boolean
        ) : PaymentEvent()
    }

    companion object {
        // Result tags of the screens opened from here
        private val CHANGE_PICKER_TAG: String by propertyDelegate()
        /**
         * Tag under which subscribeToResults reads the Google Pay result back; the same tag is
         * passed when the payment request is launched.
         */
        private val TAG_GPAY: String by propertyDelegate()
        /**
         * Result tag for the web payment screen; openDalneLix both listens on it and hands it to
         * the screen.
         */
        private val ADD_NEW_CARD_TAG: String by propertyDelegate()
    }

    /**
     * Hot stream: only consumers already subscribed when an event is emitted receive it.
     */
    private val eventSubject = PublishSubject.create<PaymentEvent>()
    /**
     * Holds the result observers, the Samsung Pay state subscription, each Samsung Pay request and
     * each consumer subscription, so dispose ends them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Guards subscribeToResults so the result observers are registered once, lazily on the first
     * processPayment call rather than at construction.
     */
    private var subscribed = false
    /**
     * Set by openDalneLix and read later by the web view result listener, so a newer call
     * replaces the order that listener reports.
     */
    private var orderResponse: NewOrderResponse? = null

    /** Set by the checkout screen that registered TelnoTiaContract; NETMONET payments open it. */
    var telnoTia: ActivityResultLauncher<OrderDetails>? = null

    /**
     * When the client returns no task, nothing happens and no loading event is sent. Otherwise the
     * loading flag set here is cleared by onGpayResult when the result comes back under TAG_GPAY.
     */
    private fun payWithGooglePay(amount: BigDecimal) {
        val googlePayTask = gpayRepository.requestPayment(amount)
        if (googlePayTask != null) {
            navigator.requestPayment(googlePayTask, TAG_GPAY)
            eventSubject.onNext(PaymentEvent.LoadingChanged(true))
        }
    }

    /**
     * Builds a card-only request and launches the pay sheet through telnoTia. If no launcher has
     * been set, the call is skipped without any event. The sheet's result must be passed in
     * through onTelnoTiaResult.
     */
    private fun payWithTelnoTia(amount: BigDecimal) {
        val merchant = PaySdk.getInstance().config().merchant
        val methods = listOf(
            PaymentMethod(
                listOf(PaymentAuthType.PanOnly, PaymentAuthType.CloudToken), PaymentMethodKind.Card, merchant.id,
                listOf(CardNetwork.Mir, CardNetwork.Visa, CardNetwork.MasterCard), merchant.id
            )
        )
        // Uses a fresh random order id for each attempt. The amount is written without an
        // exponent, so 1E+3 becomes "1000" and 150.50 stays "150.50".
        val order = Order(UUID.randomUUID().toString(), amount.toPlainString())
        telnoTia?.launch(OrderDetails(merchant, PaymentSheet(order, Currency2.RUB, Country.RU, methods)))
    }

    /** The pay sheet's token goes out as the Samsung Pay token does. */
    fun onTelnoTiaResult(result: YandexPayResult) {
        // Cancelled maps to Cancelled. Any failure, whatever its cause, becomes the generic
        // unknown-error message.
        when (result) {
            is YandexPayResult.Success -> eventSubject.onNext(
                PaymentEvent.PaymentRequested(bindingId = result.paymentToken, paymentType = PaymentType.NETMONET)
            )
            YandexPayResult.Cancelled -> eventSubject.onNext(PaymentEvent.Cancelled)
            is YandexPayResult.Failure -> eventSubject.onNext(PaymentEvent.ErrorShown(TextContainer.ResContainer(R.string.error_unknown)))
        }
    }

    /**
     * The request's disposable joins disposables, so dispose stops a payment in flight. The
     * outcome arrives through the delegate's state stream subscribed in subscribeToResults, not
     * through this call.
     */
    private fun payWithSamsungPay(amount: BigDecimal, serviceId: String) {
        val disposable = spayDelegate.startPayment(amount, serviceId)
        disposable.addTo(disposables)
    }

    /**
     * Wires the three asynchronous result sources into eventSubject; the subscribed flag makes
     * sure this runs only once.
     */
    private fun subscribeToResults() {
        screenResultsBuffer.observeState(CHANGE_PICKER_TAG)
            .subscribe { onChangeAmountResult(it) }
            .addTo(disposables)
        screenResultsBuffer.observeResult(TAG_GPAY)
            .subscribe { onGpayResult(it) }
            .addTo(disposables)
        // Failure is ignored here because the delegate has already shown any dialog for it.
        spayDelegate.subscribe {
            when (it) {
                // The delegate emits Idle when a request is subscribed and Pending when it ends,
                // so these two states switch loading on and then off.
                PaymentState.Idle -> eventSubject.onNext(PaymentEvent.LoadingChanged(loading = true))
                PaymentState.Pending -> eventSubject.onNext(PaymentEvent.LoadingChanged(loading = false))
                is PaymentState.Success -> eventSubject.onNext(
                    PaymentEvent.PaymentRequested(
                        bindingId = it.token,
                        paymentType = PaymentType.SAMSUNG_PAY
                    )
                )
                is PaymentState.Failure -> Unit
            }
        }.addTo(disposables)
    }

    /**
     * Only a picked change proceeds, as a CASH request. A dismissed picker emits nothing. A
     * selection without an amount sends a null changeAmount.
     */
    private fun onChangeAmountResult(event: ChangeEvent) {
        when (event) {
            is ChangeEvent.ChangeSelected -> {
                eventSubject.onNext(
                    PaymentEvent.PaymentRequested(
                        changeAmount = event.change?.toBigDecimal(),
                        paymentType = PaymentType.CASH
                    )
                )
            }
            ChangeEvent.ChangeDismissed -> Unit
        }
    }

    /**
     * Loading is cleared first for every result. If a JSON result yields no token, nothing further
     * is emitted, and the consumer gets neither a request nor a cancellation.
     */
    private fun onGpayResult(result: PaymentResult) {
        eventSubject.onNext(PaymentEvent.LoadingChanged(loading = false))
        when (result) {
            is PaymentResult.Json -> {
                val token = gpayRepository.extractToken(result.json)
                if (token != null) {
                    eventSubject.onNext(
                        PaymentEvent.PaymentRequested(
                            bindingId = token,
                            paymentType = PaymentType.ANDROID_PAY
                        )
                    )
                }
            }
            // Idle is what the activity reports when the Google Pay sheet is closed without paying.
            PaymentResult.Idle -> eventSubject.onNext(PaymentEvent.Cancelled)
            PaymentResult.Loading -> Unit
        }
    }

    /**
     * Entry point for a payment attempt; the first call also starts listening for screen and
     * Samsung Pay results.
     */
    fun processPayment(
        amount: BigDecimal,
        creditCard: CreditCard?,
        paymentType: PaymentType,
        spayServiceId: String?,
        changeAmount: BigDecimal? = null,
        banknoteDenomination: List<BigDecimal> = emptyList(),
        cryptogram: String? = null,
        isSaveCard: Boolean? = null,
    ) {
        if (!subscribed) {
            subscribeToResults()
            subscribed = true
        }
        when (paymentType) {
            // These types need no extra step. The selected card's binding id, if any, is passed on
            // with the cryptogram and the save flag.
            PaymentType.CARD,
            PaymentType.SBP,
            PaymentType.PARTS,
            PaymentType.ONLINE,
            -> eventSubject.onNext(
                PaymentEvent.PaymentRequested(
                    bindingId = creditCard?.bindingId,
                    paymentType = paymentType,
                    cryptogram = cryptogram,
                    isSaveCard = isSaveCard
                )
            )
            PaymentType.CASH -> {
                // Without a change amount, the picker opens and the request is sent later from
                // onChangeAmountResult. With a change amount, the request goes out straight away.
                if (changeAmount == null) {
                    val screen = Screens.instance.navigator.changeScreen(
                        price = amount,
                        tag = CHANGE_PICKER_TAG
                    )
                    navigator.goTo(screen)
                } else {
                    eventSubject.onNext(PaymentEvent.PaymentRequested(changeAmount = changeAmount, paymentType = paymentType))
                }
            }
            PaymentType.ANDROID_PAY -> payWithGooglePay(amount)
            PaymentType.NETMONET -> payWithTelnoTia(amount)
            // Throws IllegalArgumentException when no service id is given; any type not listed
            // above throws IllegalStateException.
            PaymentType.SAMSUNG_PAY -> payWithSamsungPay(amount, requireNotNull(spayServiceId))
            else -> error("Unsupported payment type $paymentType")
        }
    }

    /**
     * Stores the order, registers a listener for the web payment screen's result, then opens that
     * screen with the order and payment details.
     */
    fun openDalneLix(orderResponse: NewOrderResponse, paymentResponse: PaymentResponse, personsCount: Int, orderHasComment: Boolean, place: BasketMainPlace, orderItemsCount: Int, orderPrice: BigDecimal, orderType: OrderType) {
        this.orderResponse = orderResponse

        // A new listener is added on each call under the same tag. SavedCard with no stored order
        // emits nothing. A TextOption without text falls back to the generic error. DefaultOption
        // emits nothing.
        navigator.addResultListener(ADD_NEW_CARD_TAG, Router.TypedCommandListener(PaymentOption::class.java) { command ->
            when(command) {
                is PaymentOption.SavedCard -> {
                    this.orderResponse?.let { order ->
                        eventSubject.onNext(PaymentEvent.OrderPlaced(order, command.isSaveCard))
                    }
                }
                is PaymentOption.TextOption -> eventSubject.onNext(PaymentEvent.ErrorShown(command.text ?: TextContainer.ResContainer(R.string.error_unknown)))
                PaymentOption.EmptyOption -> eventSubject.onNext(PaymentEvent.Finished)
                PaymentOption.DefaultOption -> Unit
            }
        })

        // orderId is this order's id, payOrderId the acquirer's; a body means the card form's
        // 3-D Secure post.
        val info = DalneLixInfo(
            url = paymentResponse.formUrl,
            requestBody = paymentResponse.body,
            personsCount = personsCount,
            orderHasComment = orderHasComment,
            placeName = place.name,
            placeId = place.id,
            orderItemsCount = orderItemsCount,
            orderPrice = orderPrice,
            orderType = orderType,
            orderId = orderResponse.data.id,
            payOrderId = paymentResponse.orderId,
            isUseCustomPaymentForm = paymentResponse.body != null
        )

        val screen = Screens.instance.navigator.dalneLixScreen(
            resultTag = ADD_NEW_CARD_TAG,
            source = DalneLixScreenSource.ORDER,
            info = info
        )

        navigator.goTo(screen)
    }

    /**
     * Ends every subscription in disposables, including the consumers'. A disposed
     * CompositeDisposable also disposes anything added later, so later subscriptions are cut off
     * at once.
     */
    fun dispose() {
        disposables.dispose()
    }

    /**
     * The consumer receives only events emitted after this call and is released by dispose.
     */
    fun subscribe(onNext: Consumer<PaymentEvent>) {
        eventSubject.subscribe(onNext).addTo(disposables)
    }

}
