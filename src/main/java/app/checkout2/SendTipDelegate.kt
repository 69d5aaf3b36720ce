package app.checkout2

import app.auth.TalvovanRepository as ApiRepository
import com.talvovan.app.screens.info.InfoFragment
import com.talvovan.client.R
import com.talvovan.webview.pay.DalneLixScreenSource
import io.reactivex.rxkotlin.addTo
import app.ui.insets.toErrorInfo
import app.feature.FeatureChecker
import app.payment2.GooglePayClient
import app.payment2.PaymentResult
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Consumer
import app.navigation4.Router
import app.payment3.PaymentOption
import app.resources.AppResources
import ru.pridanor.core.data.model.dto.DalneLixInfo
import ru.pridanor.core.data.model.responses.cards.CreditCard
import ru.pridanor.core.data.model.responses.orders.OrderInfo
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.orders.tip.SendTipDataResponse
import ru.pridanor.core.data.model.responses.orders.tip.SendTipResponse
import ru.pridanor.core.extensions.BreadcrumbException
import ru.pridanor.core.utils.TextContainer
import app.navigation2.ScreenResults
import app.navigation2.Screens
import app.tip.TipPaymentMethod
import java.math.BigDecimal

/**
 * Handles tip sending flow for orders: shows tip dialog, processes payment (GPay, Samsung Pay, or card),
 * sends tip to server, and displays success/error states.
 */
class SendTipDelegate(
    private val apiRepository: ApiRepository,
    private val gpayRepository: GooglePayClient,
    private val samsungPayDelegate: SamsungPayDelegate,
    private val navigator: Router,
    private val screenResultsBuffer: ScreenResults,
    private val appResources: AppResources,
    private val runtimeBehavior: FeatureChecker
) {

    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private val eventSubject = com.jakewharton.rxrelay2.PublishRelay.create<SendTipEvent>()

    /**
     * Set only by showTipDialog; sendTip, openDalneLix and the Samsung Pay failure branch read
     * it, so any of them running before the first showTipDialog call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var orderInfo: OrderInfo
    /**
     * Filled only from a CardPayment result; startGpayPayment returns without sending while it is
     * null.
     */
    private var tipAmount: BigDecimal? = null
    private var paymentCardId: String?  = null // For Samsung Pay service ID
    /**
     * Holds the value from the latest CardPayment result and is sent on every path, including the
     * GPay and Samsung Pay ones that arrive later.
     */
    private var paymentReference: String? = null // Sent along with every tip request

    /**
     * Result streams are subscribed at construction so results arriving before any public call are
     * still handled; they stay attached until dispose.
     */
    init {
        subscribeToResults()
    }

    // MARK: - Public API

    /**
     * Subscribes to tip screen events.
     * @param callback Called with [SendTipEvent] when user interacts with tip UI
     */
    fun subscribeEvents(callback: (SendTipEvent) -> Unit) {
        // Every call adds another subscription, so calling this twice delivers each event twice.
        val disposable = eventSubject.subscribe { event ->
            callback(event)
        }
        disposable.addTo(disposables)
    }


    /**
     * Shows the tip selection dialog for an order.
     * @param orderInfo Order to tip for
     */
    fun showTipDialog(orderInfo: OrderInfo) {
        this.orderInfo = orderInfo
        navigator.goTo(
            Screens.main.tipScreen(
                tag = TAG_TIP_DIALOG,
                orderInfo = orderInfo
            )
        )
    }

    /**
     * Cleans up subscriptions.
     */
    fun dispose() {
        // This also ends an in-flight sendTip request, because its observer is added to the same
        // container.
        disposables.dispose()
    }

    // MARK: - Initialization

    private fun subscribeToResults() {
        screenResultsBuffer.observeCode(TAG_TIP_DIALOG)
            .subscribe { result ->
                onScreenResult(
                    result
                )
            }
            .addTo(disposables)

        screenResultsBuffer.observeResult(TAG_GPAY)
            .subscribe { value: PaymentResult -> onGpayResult(value) }
            .addTo(disposables)

        // A Success sends the tip with the Samsung Pay token as bindingId; a Failure reopens the
        // tip dialog for the stored order.
        samsungPayDelegate.subscribe { state ->
            when (state) {
                PaymentState.Idle -> eventSubject.accept(SendTipEvent.ShowProgress)
                PaymentState.Pending -> eventSubject.accept(SendTipEvent.HideProgress)
                is PaymentState.Success -> sendTip(state.tip, state.token, PaymentType.SAMSUNG_PAY)
                is PaymentState.Failure -> showTipDialog(orderInfo)
                else -> Unit
            }
        }.addTo(disposables)
    }

    // MARK: - Tip Submission Logic

    private fun onScreenResult(result: TipPaymentMethod) {
        // Tip, reference and service id are stored before dispatching because the GPay and Samsung
        // Pay results come back asynchronously and read them from these fields.
        when (result) {
            is TipPaymentMethod.CardPayment -> {
                tipAmount = result.tip
                paymentReference = result.paymentGateway
                paymentCardId = result.samsungPayServiceId
                dispatchPayment(
                    tip = result.tip,
                    card = result.card,
                    paymentType = result.paymentType
                )
            }
            TipPaymentMethod.NoPayment -> {
                // Tip dialog was closed without choosing a payment
                eventSubject.accept(SendTipEvent.ShowTipDialog)
            }
            else -> Unit
        }
    }

    /**
     * Routes to appropriate payment handler based on payment type.
     * GPay and Samsung Pay trigger async flows that emit result events.
     */
    private fun dispatchPayment(tip: BigDecimal, card: CreditCard?, paymentType: PaymentType) {
        when (paymentType) {
            PaymentType.ANDROID_PAY -> {
                // A null task ends the flow here: no payment screen opens and no progress is
                // shown.
                val task = gpayRepository.requestPayment(tip)
                if (task != null) {
                    navigator.requestPayment(task, TAG_GPAY)
                    // Hidden again by onGpayCancelled, showGpayError or the doFinally in sendTip.
                    eventSubject.accept(SendTipEvent.ShowProgress)
                }
            }
            PaymentType.SAMSUNG_PAY -> paySamsung(tip)
            PaymentType.ONLINE -> {
                // For card payments (no integrated provider), submit with card binding ID immediately
                sendTip(
                    tip = tip,
                    bindingId = card?.bindingId,
                    paymentType = PaymentType.ONLINE
                )
            }
            else -> {
                // Other payment types: do nothing
            }
        }
    }

    /**
     * Sends tip to server via API. Shows progress while the request runs, then opens the payment
     * web view on success (or finishes when there is no payment data) and shows an alert on failure.
     */
    private fun sendTip(tip: BigDecimal, bindingId: String?, paymentType: PaymentType) {
        // doOnSubscribe and doFinally are paired, so progress is hidden after success, error or
        // disposal alike.
        val single = apiRepository.sendTip(orderInfo.id, tip, bindingId, paymentType, paymentReference)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe { eventSubject.accept(SendTipEvent.ShowProgress) }
            .doFinally { eventSubject.accept(SendTipEvent.HideProgress) }
        val observer = io.reactivex.internal.observers.ConsumerSingleObserver<SendTipResponse>(
            Consumer<SendTipResponse> { tipResponse ->
                openDalneLix(tipResponse.data.paymentData ?: run {
                    eventSubject.accept(SendTipEvent.FinishTip)
                    return@Consumer
                })
            },
            Consumer<Throwable> { error ->
                timber.log.Timber.Forest.d(error)
                // Confirming the alert also closes the current screen through navigator.finish.
                val errorInfo = error.toErrorInfo()
                navigator.showAlertDialog(
                    title = TextContainer.ResContainer(R.string.error),
                    message = TextContainer.StringTextContainer(appResources.resolve(errorInfo.message)),
                    positiveButtonText = TextContainer.ResContainer(android.R.string.ok),
                    positiveButtonAction = { dialog, _ ->
                        dialog.dismiss()
                        navigator.finish()
                    }
                )
            }
        )
        // Keeps the call site in the stack trace of errors delivered asynchronously
        val breadcrumb = BreadcrumbException()
        // The error consumer receives the CompositeException holding both the original error and
        // the breadcrumb, not the original error alone.
        single
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .onErrorResumeNext { throw CompositeException(it, breadcrumb) }
            .subscribe(observer)
        observer.addTo(disposables)
    }

    private fun onGpayResult(event: PaymentResult) {
        // Loading is handled on the failure path: the dialog is reopened and the GPay error shown.
        when (event) {
            is PaymentResult.Json -> startGpayPayment(event.json)
            is PaymentResult.Idle -> onGpayCancelled()
            is PaymentResult.Loading -> showGpayError()
        }
    }

    /**
     * Extracts payment token from GPay JSON response, then calls [sendTip] with the token.
     * Does nothing if there is no tip amount or no token.
     */
    private fun startGpayPayment(json: String) {
        // A null token likewise ends the flow without a request.
        val tip = tipAmount ?: return
        val token = gpayRepository.extractToken(json)

        if (token != null) {
            sendTip(
                tip = tip,
                bindingId = token,
                paymentType = PaymentType.ANDROID_PAY
            )
        }
    }

    /**
     * Initiates Samsung Pay flow. Requires card service ID from tip dialog selection.
     */
    private fun paySamsung(tip: BigDecimal) {
        // Throws IllegalArgumentException if the chosen result carried no Samsung Pay service id.
        val serviceId = requireNotNull(paymentCardId)
        samsungPayDelegate.startPayment(tip, serviceId)
            .addTo(disposables)
    }

    /**
     * Opens payment webview. Listens for add-card result and either completes order or returns to dialog.
     */
    private fun openDalneLix(data: SendTipDataResponse) {
        // The listener is registered before navigating so the web view's result under TAG_ADD_CARD
        // is caught.
        navigator.addResultListener(TAG_ADD_CARD, Router.TypedResultListener(PaymentOption::class.java) { result ->
            when (result) {
                is PaymentOption.DefaultOption -> returnToTipDialog()
                is PaymentOption.SavedCard   -> onCardSaved(result.isSaveCard)
                is PaymentOption.EmptyOption -> onAddCardTimeout()
                is PaymentOption.TextOption -> showErrorMessage(result.text ?: TextContainer.ResContainer(R.string.error_unknown))
            }
        })
        // orderId is this order's id, while paymentOrderId comes from the tip response.
        val dalneLixInfo = DalneLixInfo(
            url = data.formUrl,
            personsCount = orderInfo.userCount,
            orderHasComment = !orderInfo.comment.isNullOrEmpty(),
            placeName = orderInfo.place?.name,
            placeId = orderInfo.place?.id,
            orderItemsCount = orderInfo.services.size,
            orderPrice = orderInfo.priceFinal,
            orderType = orderInfo.orderType ,
            orderId = orderInfo.id,
            payOrderId = data.orderId,
            isUseCustomPaymentForm = false
        )

        navigator.goTo(
            Screens.main.dalneLixScreen(TAG_ADD_CARD, source = DalneLixScreenSource.TIPS, info = dalneLixInfo)
        )
    }

    /**
     * Shows success dialog (if card saved) and emits finish event.
     */
    private fun onCardSaved(isCardSaved: Boolean) {
        // FinishTip is emitted whether or not the card was saved; only the success dialog depends
        // on it.
        if (isCardSaved) {
            showSuccessDialog()
        }
        eventSubject.accept(SendTipEvent.HideProgress)
        eventSubject.accept(SendTipEvent.FinishTip)
    }

    /**
     * Handles timeout while waiting for payment webview callback.
     * Returns to dialog and shows error.
     */
    private fun onAddCardTimeout() {
        eventSubject.accept(SendTipEvent.HideProgress)
        // The dialog is reopened first, then the error event is emitted.
        showTipDialog(orderInfo)
        eventSubject.accept(SendTipEvent.ShowError(R.string.add_card_timeout))
    }

    /**
     * Returns to the tip dialog without finishing.
     */
    private fun returnToTipDialog() {
        eventSubject.accept(SendTipEvent.HideProgress)
        showTipDialog(orderInfo)
    }

    /**
     * Handles Google Pay cancellation. Returns to dialog.
     */
    private fun onGpayCancelled() {
        eventSubject.accept(SendTipEvent.HideProgress)
        showTipDialog(orderInfo)
    }

    /**
     * Shows error and returns to dialog after Google Pay failure.
     */
    private fun showGpayError() {
        eventSubject.accept(SendTipEvent.HideProgress)
        showTipDialog(orderInfo)
        eventSubject.accept(SendTipEvent.ShowError(R.string.gpay_error))
    }

    /**
     * Shows the payment failure screen with the given message.
     */
    private fun showErrorMessage(errorMessage: TextContainer) {
        navigator.goTo(
            screen = Screens.main.infoStyleScreen(
                tag = "",
                style = InfoFragment.Content.EmojiContent(
                    title = TextContainer.ResContainer(R.string.checkout_failed_header),
                    desc = errorMessage,
                    emoji = TextContainer.ResContainer(R.string.checkout_failed_emoji)
                )
            )
        )
    }

    /**
     * Shows the payment success dialog.
     */
    private fun showSuccessDialog() {
        navigator.goTo(
            screen = Screens.main.infoStyleScreen(
                tag = "",
                style = InfoFragment.Content.EmojiContent(
                    title = TextContainer.ResContainer(R.string.checkout_success_header),
                    desc = TextContainer.ResContainer(R.string.checkout_success_description),
                    emoji = TextContainer.ResContainer(R.string.checkout_success_emoji)
                )
            )
        )
    }

    /**
     * Tags are prefixed with the class name so these results are not confused with results of
     * other screens.
     */
    companion object {
        private const val TAG_TIP_DIALOG = "SendTipDelegate:TAG_TIP_DIALOG"
        private const val TAG_GPAY = "SendTipDelegate:TAG_GPAY"
        private const val TAG_ADD_CARD = "SendTipDelegate:TAG_ADD_CARD"
    }
}
