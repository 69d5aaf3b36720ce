/*
 * Drives a tip dialog for one order: on first attach it loads the suggested amounts and payment
 * types, fetches saved cards when needed and resolves the current payment method. It then shows
 * amounts, the chosen card and the send label in the view. Picker screens for card and custom
 * amount report back under fixed string tags, and the handlers update the shared fields. On pay,
 * one branch goes to a payment web screen, and the other emits a CardPayment to the listener
 * relay. Closing without paying emits NoPayment. Every Rx subscription goes into one
 * CompositeDisposable, which is released in onDestroy.
 */
package com.talvovan.app.view.tipDialog

import app.analytics.tips.TipsAnalytics
import app.basket.presenter.BasketPresenterFactory
import com.talvovan.alvibex.AlviBexSource
import com.talvovan.client.R
import com.talvovan.webview.pay.DalneLixScreenSource
import delivery.change.DeliveryOption
import delivery.change.DeliveryOptionType
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import com.jakewharton.rxrelay2.PublishRelay
import logging.Logger
import app.money.CurrencyFormatter
import moxy.InjectViewState
import moxy.MvpPresenter
import app.navigation2.ScreenResults
import app.navigation2.Screens
import app.payment5.PaymentInfo
import app.payment5.getPaymentType
import app.payment5.isNetMonet
import app.payment.PaymentInfoSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.auth.TalvovanRepository as ApiRepository
import app.auth.PaymentInfoStore
import app.resources.AppResources
import app.navigation4.Router
import ru.pridanor.core.data.model.dto.DalneLixInfo
import ru.pridanor.core.data.model.responses.cards.CreditCard
import ru.pridanor.core.data.model.responses.orders.OrderInfo
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.orders.tip.SendTipResponse
import ru.pridanor.core.extensions.BreadcrumbException
import ru.pridanor.core.utils.TextContainer
import app.scheduler.SchedulerProvider
import app.session.SessionStore
import app.tip.TipDialogData
import app.tip.TipDialogView
import app.tip.TipPaymentMethod
import app.ui.insets.disposeBy
import app.ui.insets.toErrorInfo
import io.reactivex.internal.observers.ConsumerSingleObserver

@InjectViewState
class TipPresenter(
    private val tag: String,
    private val orderInfo: OrderInfo,
    private val apiRepository: ApiRepository,
    private val paymentTypeRepository: PaymentInfoStore,
    private val paymentTypeFilter: PaymentInfoSource,
    private val listener: PublishRelay<TipPaymentMethod>,
    private val screenResultsBuffer: ScreenResults,
    private val localRepository: SessionStore,
    private val appResources: AppResources,
    private val moneyFormatter: CurrencyFormatter,
    private val basketViewStateMapper: BasketPresenterFactory,
    private val analyticsSender: TipsAnalytics,
    private val schedulersProvider: SchedulerProvider,
    private val navigator: Router,
) : MvpPresenter<TipDialogView>() {

    /**
     * Set only by loadTips once the whole load chain succeeds; until then the card picker result
     * cannot redraw the tip options.
     */
    private var tipData: TipDialogData? = null
    /**
     * Starts as the method resolved in loadTips and is replaced by whatever the card picker
     * returns; onPayClick branches on it and showTipAmount derives the badge from it.
     */
    private var selectedMethod: PaymentInfo? = null
    /**
     * Null until an amount is chosen, in which case the send label shows no amount and onPayClick
     * refuses a card payment.
     */
    private var tipAmount: BigDecimal? = null
    private var gatewayToken: String? = null
    /**
     * Set only after a card payment is handed to the listener, and checked by onDismiss so that
     * NoPayment is not emitted as well.
     */
    private var tipSent: Boolean = false
    /**
     * True only between a custom amount arriving and setTipAmount logging it.
     */
    private var customTipSelected: Boolean = false
    private val disposables: CompositeDisposable = CompositeDisposable()
    private var creditCards: List<CreditCard> = emptyList()
    private var paymentTypes: MutableList<PaymentType> = mutableListOf()
    /**
     * Holds the gateway id from the tips response, or an empty string when the response has none;
     * it is passed to the card request, the card picker and CardPayment.
     */
    private var paymentGateway = ""

    /**
     * Used both for preset amounts and for custom input; it logs first so that analytics see the
     * flag as set by the caller, then clears the flag and refreshes the label.
     */
    fun setTipAmount(tip: BigDecimal) {
        tipAmount = tip
        logCustomTipAmount(tip)
        customTipSelected = false
        showTipAmount()
    }

    /**
     * With tipAmount 150 the label is the send_amount string holding 150 formatted in the session
     * currency; with no amount it is the plain send text.
     */
    private fun showTipAmount() {
        val tipAmountText = tipAmount?.let {
            val formattedAmount = moneyFormatter.format(it, localRepository.currency)
            appResources.getFormattedString(R.string.order_tip__send_amount, formattedAmount)
        } ?: appResources.getString(R.string.order_tip__send)

        // The badge is null when no method has been resolved yet.
        val badge =
            selectedMethod?.let { basketViewStateMapper.buildPaymentIconRes(it) }

        viewState.showMessage(tipAmountText, badge)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * Runs once per presenter, so the open event is logged, the load request starts and the custom
     * tip subscription is made only once, even if the view is attached again.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        logOpen()
        loadTips()
        subscribeCustomTip()
    }

    /**
     * Used only for the isNetMonet branch: it sends the order id and PaymentType.NETMONET with all
     * other arguments null, so no amount from this dialog is sent.
     */
    private fun sendTip() {
        val single = apiRepository.sendTip(
            orderInfo.id,
            null,
            null,
            PaymentType.NETMONET,
            null
        )
            .observeOn(schedulersProvider.uiScheduler())
            .doOnSubscribe { viewState.setProgressVisible(true) }
            .doFinally { viewState.setProgressVisible(false) }
        // The payment web screen opens only when the response carries paymentData with a formUrl;
        // if either is null, a generic payment error is shown instead.
        val onSuccess = Consumer<SendTipResponse> {
            it.data.paymentData?.formUrl?.let { url ->
                DalneLixInfo(
                    url,
                    null,
                    orderInfo.userCount,
                    orderInfo.comment.isNullOrEmpty().not(),
                    orderInfo.place?.name,
                    orderInfo.place?.id,
                    orderInfo.services.size,
                    orderInfo.priceFinal,
                    orderInfo.orderType,
                    orderInfo.id,
                    isUseCustomPaymentForm = false,
                ).let { event ->
                    Screens.navigator.dalneLixScreen(
                        tag,
                        DalneLixScreenSource.TIPS,
                        event
                    ).let {
                        navigator.goTo(it)
                    }
                }
            } ?: navigator.showMessage(TextContainer.ResContainer(R.string.unknown_payment_error))
        }
        val onError = Consumer<Throwable> {
            Logger.d(it)
            Logger.d(it.toErrorInfo().throwable)
            navigator.showMessage(
                TextContainer.StringTextContainer(
                    appResources.resolve(it.toErrorInfo().message)
                )
            )
        }
        val observer = ConsumerSingleObserver<SendTipResponse>(onSuccess, onError)
        // Created when the request is set up and merged with any failure by onErrorResumeNext, so
        // the error reaching onError carries this breadcrumb along with the original cause.
        val breadcrumb = BreadcrumbException()
        single.observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(Function<Throwable, SingleSource<out SendTipResponse>> {
                throw CompositeException(it, breadcrumb)
            })
            .subscribe(observer)
        observer.disposeBy(disposables)
    }

    /**
     * Each step feeds the next: the tips response fills paymentTypes, paymentGateway and
     * gatewayToken, cards are fetched for that gateway, and then the payment method and the dialog
     * data are built. Any failure in the chain skips onSuccess and ends in the onError message.
     */
    private fun loadTips() {
        val single = apiRepository.getTips(orderInfo.id)
            .flatMap { tipsResponse ->
                paymentTypes = tipsResponse.data.paymentTypes.toMutableList()
                paymentGateway = tipsResponse.data.paymentGateway?.id ?: ""
                gatewayToken = tipsResponse.data.paymentGateway?.samsungPayServiceId

                // Takes the freshly filled field values as arguments, so the card request uses
                // this response's gateway id.
                fetchCreditCards(paymentTypes, paymentGateway)
                    .flatMap {
                        creditCards = it
                        paymentTypeFilter.getPaymentInfo(it, paymentTypes)
                    }.map { paymentInfo ->
                        selectedMethod = paymentInfo
                        val paymentItem = basketViewStateMapper.buildPaymentTypeItem(
                            paymentInfo,
                            paymentTypes.size,
                            creditCards
                        )
                        // The result is also kept in tipData, because onSuccess and the card
                        // picker listener read the field rather than the emitted value.
                        TipDialogData(tipsResponse.data.amounts, paymentItem).also { tipData = it }
                    }
            }
            .observeOn(schedulersProvider.uiScheduler())
            .doOnSubscribe { viewState.setProgressVisible(true) }
            .doFinally { viewState.setProgressVisible(false) }
        val onSuccess = Consumer<TipDialogData> {
            tipData?.let {
                // For that method no preset amounts are offered, so an empty list clears the
                // options; otherwise the amounts are rebuilt from tipData.
                if (selectedMethod.isNetMonet()) {
                    viewState.showTips(emptyList())
                } else {
                    showTipOptions(it)
                }
                viewState.showTipCard(it.paymentInfo)
            }
        }
        val onError = Consumer<Throwable> {
            Logger.d(it)
            Logger.d(it.toErrorInfo().throwable)
            navigator.showMessage(
                TextContainer.StringTextContainer(
                    appResources.resolve(it.toErrorInfo().message)
                )
            )
        }
        val observer = ConsumerSingleObserver<TipDialogData>(onSuccess, onError)
        val breadcrumb = BreadcrumbException()
        single.observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(Function<Throwable, SingleSource<out TipDialogData>> {
                throw CompositeException(it, breadcrumb)
            })
            .subscribe(observer)
        observer.disposeBy(disposables)
    }

    /**
     * Single.defer makes the ONLINE check run at subscription time. Without ONLINE in the types,
     * no card request is made and an empty list is returned.
     */
    private fun fetchCreditCards(
        paymentTypes: List<PaymentType>,
        paymentGateway: String
    ): Single<List<CreditCard>> = Single.defer {
        if (paymentTypes.contains(PaymentType.ONLINE)) {
            apiRepository.getCreditCards(paymentGateway).map {
                // Also writes the field here; loadTips assigns the same list again in its next
                // step.
                creditCards = it.cards
                creditCards
            }
        } else Single.just(emptyList())
    }

    /**
     * Matches the stored selected card id against bindingId and returns null when there are no
     * cards or none match.
     */
    private fun findDefaultCard(): CreditCard? {
        return creditCards.find { it.bindingId == paymentTypeRepository.getSelectedCardId() }
    }

    fun openAlviBex() {
        logCustomTipOpened()
        // The listener is registered before the picker is opened, under the same tag string passed
        // to alviBex, so the picker's result reaches this block. Results that are not a
        // PaymentInfo are ignored.
        navigator.setResultListener("TipPresenter:card_picker_tag") { result ->
            if (result !is PaymentInfo) return@setResultListener

            selectedMethod = result
            val paymentInfo = basketViewStateMapper.buildPaymentTypeItem(
                result,
                paymentTypes.size,
                creditCards
            )
            viewState.showTipCard(paymentInfo)
            // Same branching as in loadTips, so switching methods in the picker hides or restores
            // the preset amounts.
            if (result.isNetMonet()) {
                viewState.showTips(emptyList())
            } else {
                tipData?.let { showTipOptions(it) }
            }
            // Redrawn so the send label picks up the badge of the newly selected method.
            showTipAmount()
        }
        navigator.goTo(
            Screens.navigator.alviBex(
                "TipPresenter:card_picker_tag",
                paymentTypes,
                AlviBexSource.TIPS,
                paymentGateway
            )
        )
    }

    /**
     * The navigator is finished in both cases; NoPayment goes to the listener only when no card
     * payment was emitted first.
     */
    fun onDismiss() {
        if (tipSent.not()) {
            logClose()
            listener.accept(TipPaymentMethod.NoPayment)
        }
        navigator.finish()
    }

    fun close() {
        viewState.close()
    }

    /**
     * Passes the current tipAmount, which may be null, along with the dialog settings. The entered
     * value comes back through screenResultsBuffer under the same tag and is handled in
     * subscribeCustomTip.
     */
    fun openCustomTipDialog() {
        Screens.navigator
            .inputDialog(
                "TipPresenter:custom_change_tag",
                R.string.order_custom_tip__title,
                R.string.order_custom_tip__error,
                tipAmount,
                BigDecimal.ONE
            )
            .let {
                navigator.goTo(it)
            }
    }

    /**
     * The isNetMonet branch needs no chosen amount. The other branch needs a non-null tipAmount
     * other than zero, or it only shows the not-selected message.
     */
    fun onPayClick() {
        if (selectedMethod.isNetMonet()) {
            sendTip()
        } else {
            tipAmount?.takeIf { it != BigDecimal.ZERO }?.let { amount ->
                val single = paymentTypeFilter.getPaymentInfo(creditCards, paymentTypes, true)
                    .observeOn(schedulersProvider.uiScheduler())
                    .doOnSubscribe { viewState.setProgressVisible(true) }
                    .doFinally { viewState.setProgressVisible(false) }
                val onSuccess = Consumer<PaymentInfo> {
                    // Set before the listener is called and the view is closed, so a later
                    // onDismiss will not also send NoPayment.
                    tipSent = true
                    logTipPaymentSelected(amount, it.getPaymentType())
                    listener.accept(
                        TipPaymentMethod.CardPayment(
                            amount,
                            findDefaultCard(),
                            it.getPaymentType(),
                            paymentGateway,
                            gatewayToken
                        )
                    )
                    viewState.close()
                }
                val onError = Consumer<Throwable> {
                    Logger.d(it)
                    navigator.showMessage(
                        TextContainer.StringTextContainer(
                            appResources.resolve(it.toErrorInfo().message)
                        )
                    )
                }
                val observer = ConsumerSingleObserver<PaymentInfo>(onSuccess, onError)
                val breadcrumb = BreadcrumbException()
                single.observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(Function<Throwable, SingleSource<out PaymentInfo>> {
                        throw CompositeException(it, breadcrumb)
                    })
                    .subscribe(observer)
                observer.disposeBy(disposables)
            } ?: run {
                navigator.showMessage(TextContainer.ResContainer(R.string.tip_value_not_selected))
            }
        }
    }

    private fun logOpen() {
        analyticsSender.trackAppear(
            orderInfo.id,
            orderInfo.priceFinal,
            minutesSinceOrder()
        )
    }

    private fun logClose() {
        analyticsSender.trackCancelled(
            orderInfo.id,
            orderInfo.priceFinal,
            minutesSinceOrder()
        )
    }

    private fun logTipPaymentSelected(amount: BigDecimal, paymentType: PaymentType) {
        analyticsSender.trackCreated(
            orderInfo.id,
            orderInfo.priceFinal,
            minutesSinceOrder(),
            amount,
            paymentType.toString().lowercase()
        )
    }

    private fun logCustomTipOpened() {
        analyticsSender.trackChangePayment(
            orderInfo.id,
            orderInfo.priceFinal,
            minutesSinceOrder()
        )
    }

    private fun logCustomTipAmount(amount: BigDecimal) {
        analyticsSender.trackSelectedValue(
            orderInfo.id,
            orderInfo.priceFinal,
            minutesSinceOrder(),
            amount,
            customTipSelected
        )
    }

    /**
     * Truncates toward zero: 150,000 ms since visitDate gives 2 minutes. A visitDate in the future
     * gives a negative count.
     */
    private fun minutesSinceOrder(): Int {
        return TimeUnit.MILLISECONDS.toMinutes(
            System.currentTimeMillis() - orderInfo.visitDate.time
        ).toInt()
    }

    private fun showTipOptions(tipData: TipDialogData) {
        // A zero entry in the tip list stands for the custom amount option
        val hasCustomTip = tipData.tips.contains(BigDecimal.ZERO)
        // Preset amounts keep their server order. With tips [100, 0, 200] this yields formatted
        // options for 100 and 200 of type WITH_VALUE, then one CUSTOM option appended at the end.
        val tips = tipData.tips
            .filter { it != BigDecimal.ZERO }
            .mapTo(ArrayList<DeliveryOption>()) {
                DeliveryOption(
                    moneyFormatter.format(it, localRepository.currency),
                    false,
                    DeliveryOptionType.WITH_VALUE,
                    it
                )
            }
        if (hasCustomTip) {
            tips.add(
                DeliveryOption(
                    appResources.getString(R.string.order_tip__custom),
                    false,
                    DeliveryOptionType.CUSTOM,
                    null
                )
            )
        }
        viewState.showTips(tips)
    }

    /**
     * Listens for the tag used by openCustomTipDialog. The subscription is added to disposables,
     * so onDestroy ends it along with the requests.
     */
    private fun subscribeCustomTip() {
        screenResultsBuffer
            .observeNames("TipPresenter:custom_change_tag")
            .subscribe {
                // setTipAmount logs customTipSelected and then resets it to false, so the flag has
                // to be set before the call.
                customTipSelected = true
                setTipAmount(it)
                viewState.showLoading()
            }
            .disposeBy(disposables)
    }

    companion object
}
