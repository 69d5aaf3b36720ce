/*
 * Loads the payment options for one gateway, shows them as a selectable list, lets the user remove
 * a saved card or choose an option, and reports each step to analytics. getPaymentTypes fetches
 * the cards, then pairs the filtered list with a default option. load and remove both run that
 * chain on the io scheduler, deliver on the ui scheduler through resultSubscribe, and write
 * results into state. selectedPayment holds the option last known as selected and feeds the
 * analytics sent on selection and on destroy. Every subscription is held in disposables until
 * onDestroy.
 */
package com.talvovan.alvibex

import app.payment4.PaymentTypeAnalytics
import app.ui.bottomsheet.observableState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import app.ui.insets.toErrorInfo
import app.payment.PaymentInfoSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import ui.alvibex.AlviBexPaymentData
import logging.Logger
import moxy.InjectViewState
import moxy.MvpPresenter
import app.navigation4.Router
import app.payment5.PaymentInfo
import app.payment5.getPaymentType
import app.card.AlviBexView
import app.card.AlviBexViewState
import app.auth.TalvovanRepository as ApiRepository
import app.auth.PaymentInfoStore
import app.resources.AppResources
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.extensions.BreadcrumbException
import ru.pridanor.core.utils.TextContainer
import io.reactivex.rxkotlin.Singles
import app.scheduler.SchedulerProvider
import io.reactivex.internal.observers.ConsumerSingleObserver
import threading.MainThreadScheduler

@InjectViewState
class AlviBexPresenter(
    private val paymentGateway: String,
    private val apiRepository: ApiRepository,
    private val allowedPaymentTypes: List<PaymentType>,
    private val tag: String,
    private val source: AlviBexSource,
    private val paymentTypeRepository: PaymentInfoStore,
    private val paymentTypeFilter: PaymentInfoSource,
    private val analyticsSender: PaymentTypeAnalytics,
    private val schedulersProvider: SchedulerProvider,
    private val navigator: Router,
    private val appResources: AppResources,
) : MvpPresenter<AlviBexView>() {

    /**
     * Holds the subscriptions from load and remove, so onDestroy can cancel any request still in
     * flight.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set by a successful load to the default option and by selectCard to the chosen one. remove
     * does not change it. While it is null, trackPaymentSelection and persistCurrentPayment send
     * nothing.
     */
    private var selectedPayment: PaymentInfo? = null

    /**
     * Each state.copy(...) assigned below is passed to viewState::showState by the observableState
     * delegate.
     */
    private var state by observableState(AlviBexViewState(), viewState::showState)

    private fun getPaymentTypes(): Single<Pair<List<PaymentInfo>, PaymentInfo>> = apiRepository
        .getCreditCards(paymentGateway)
        .flatMap {
            // Both sources receive the same card list and allowed types. The zip emits (list,
            // default) only once both succeed, and it fails if either one fails.
            Singles.zip(
                paymentTypeFilter.getPaymentInfoList(it.cards, allowedPaymentTypes),
                paymentTypeFilter.getPaymentInfo(it.cards, allowedPaymentTypes)
            )
        }

    private fun remove(alviBexPaymentData: AlviBexPaymentData) {
        val paymentInfo = alviBexPaymentData.paymentInfo
        // Only saved cards can be removed. For other PaymentInfo variants this call does nothing,
        // and no analytics event is sent.
        if (paymentInfo is PaymentInfo.CardPaymentInfo) {
            analyticsSender.sendCardRemoved()

            // After the card is removed, the whole list is fetched again, and the new default is
            // stored and sent as the result, because the removed card may have been the selected
            // one.
            apiRepository.removeCreditCard(paymentInfo.card.bindingId, paymentGateway)
                .andThen(getPaymentTypes())
                .subscribeOn(schedulersProvider.ioScheduler())
                .observeOn(schedulersProvider.uiScheduler())
                .doOnSubscribe { removeStart(alviBexPaymentData, it) }
                .doFinally { removeFinish(alviBexPaymentData) }
                .resultSubscribe(
                    onSuccess = { (paymentList, selectedPaymentInfo) ->
                        paymentTypeRepository.setPaymentInfo(selectedPaymentInfo)
                        navigator.sendResult(tag, selectedPaymentInfo)
                        state = state.copy(payments = paymentList.toViewItems(selectedPaymentInfo))
                    },
                    onError = {
                        Logger.d(it)

                        val errorInfo = it.toErrorInfo()

                        navigator.showMessage(
                            TextContainer.StringTextContainer(appResources.getText(errorInfo.message))
                        )
                    }
                ).addTo(disposables)
        }
    }

    /**
     * Only sends the appear event with the default option's key; nothing is saved.
     */
    private fun saveSelectedPayment(selectedPayment: PaymentInfo) {
        analyticsSender.sendAlviBexAppear(source.value, selectedPayment.toPaymentKey())
    }

    /**
     * Reports the last held selection as cancelled. If no load ever succeeded, nothing is sent.
     */
    private fun persistCurrentPayment() {
        selectedPayment?.let {
            analyticsSender.sendAlviBexCancelled(source.value, it.toPaymentKey())
        }
    }

    /**
     * Reads the previous selection, so selectCard must call this before it overwrites
     * selectedPayment.
     */
    private fun trackPaymentSelection(paymentInfo: PaymentInfo) {
        val initialPayment = selectedPayment ?: return

        analyticsSender.sendAlviBexSelected(
            source.value,
            initialPayment.toPaymentKey(),
            paymentInfo.getPaymentType().toString().lowercase()
        )
    }

    private fun load() {
        getPaymentTypes()
            .subscribeOn(schedulersProvider.ioScheduler())
            .observeOn(schedulersProvider.uiScheduler())
            .doOnSubscribe { loadStart(it) }
            .doFinally { loadFinish() }
            .resultSubscribe(
                onSuccess = { (paymentList, selectedPaymentInfo) ->
                    analyticsSender.sendPaymentTypeLoaded(paymentList.size)
                    selectedPayment = selectedPaymentInfo
                    saveSelectedPayment(selectedPaymentInfo)
                    state = state.copy(payments = paymentList.toViewItems(selectedPaymentInfo))
                },
                onError = {
                    Logger.d(it)

                    val errorInfo = it.toErrorInfo()
                    val errorMessage = appResources.getText(errorInfo.message)

                    analyticsSender.sendPaymentTypeFailed(errorMessage, errorInfo.code)

                    state = state.copy(isError = true)

                    navigator.showMessage(TextContainer.StringTextContainer(errorMessage))
                }
            ).addTo(disposables)
    }

    // Subscribes on the main thread and wraps errors with the subscription site's breadcrumb.
    private inline fun <T : Any> Single<T>.resultSubscribe(
        crossinline onSuccess: (T) -> Unit,
        crossinline onError: (Throwable) -> Unit
    ): ConsumerSingleObserver<T> {
        val subscriber = ConsumerSingleObserver<T>(Consumer { onSuccess(it) }, Consumer { onError(it) })
        // Created synchronously at the subscription site, so its stack trace shows where load or
        // remove subscribed, not the thread where the error happened.
        val breadcrumb = BreadcrumbException()
        // The exception thrown inside onErrorResumeNext reaches onError as a CompositeException
        // holding the original error and the breadcrumb. toErrorInfo therefore receives that
        // composite.
        observeOn(MainThreadScheduler.mainThread())
            .onErrorResumeNext(Function<Throwable, SingleSource<T>> { throw CompositeException(it, breadcrumb) })
            .subscribe(subscriber)
        // Returned so the caller can add it to disposables, since disposing it cancels the
        // upstream chain.
        return subscriber
    }

    /**
     * The Disposable parameter is unused. It exists only to match doOnSubscribe's callback.
     */
    private fun loadStart(it: Disposable) {
        state = state.copy(isLoading = true)
    }

    private fun loadFinish() {
        state = state.copy(isLoading = false)
    }

    /**
     * Shows progress on the single card. removeFinish hides it on success, on error or on
     * disposal.
     */
    private fun removeStart(it: AlviBexPaymentData, disposable: Disposable) {
        viewState.showCard(it, true)
    }

    private fun removeFinish(it: AlviBexPaymentData) {
        viewState.showCard(it, false)
    }

    /**
     * Items are compared with equals. For example, a list [A, B] with default B becomes [A
     * unselected, B selected].
     */
    private fun List<PaymentInfo>.toViewItems(selectedPayment: PaymentInfo): List<AlviBexPaymentData> = map { it.toViewItem(it == selectedPayment) }

    private fun PaymentInfo.toViewItem(isActive: Boolean) = AlviBexPaymentData(
        paymentInfo = this,
        isSelected = isActive
    )

    /**
     * Saved cards and new cards both map to ONLINE's key. Other options use their own paymentType,
     * lowercased.
     */
    private fun PaymentInfo.toPaymentKey(): String = when (this) {
        is PaymentInfo.CardPaymentInfo -> PaymentType.ONLINE.toString()
        is PaymentInfo.NewCardInfo -> PaymentType.ONLINE.toString()
        is PaymentInfo.PaymentInfoPayment -> paymentType.toString()
    }.lowercase()

    fun reload() {
        analyticsSender.sendPaymentTypeRetry()
        // The error flag is cleared before load so the view leaves the error state while loading.
        state = state.copy(isError = false)
        load()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs before dispose, using whatever selection was last held.
        persistCurrentPayment()
        disposables.dispose()
    }

    /**
     * Runs only on the first attach, so a reattached view keeps its list without loading it again.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        analyticsSender.sendPaymentTypeAppear()

        load()
    }

    /**
     * Reports the close and returns to tag without sending a result. Only selectCard and remove
     * send one.
     */
    fun onConfirm() {
        onCancel()
        navigator.popToTag(tag)
    }

    fun onCancel() {
        analyticsSender.sendPaymentTypeClose()
    }

    fun removeCard(alviBexPaymentData: AlviBexPaymentData) {
        remove(alviBexPaymentData)
    }

    fun selectCard(alviBexPaymentData: AlviBexPaymentData) {
        val paymentInfo = alviBexPaymentData.paymentInfo

        analyticsSender.sendPaymentTypeChosen(paymentInfo)

        trackPaymentSelection(paymentInfo)

        // Stored, persisted and sent to tag before the screen pops back.
        selectedPayment = paymentInfo
        paymentTypeRepository.setPaymentInfo(paymentInfo)
        navigator.sendResult(tag, paymentInfo)
        navigator.popToTag(tag)
    }

    /**
     * Bundles the four screen-specific constructor values: tag, allowed types, source and gateway.
     */
    data class KoinData(
        val tag: String,
        val paymentTypes: List<PaymentType>,
        val source: AlviBexSource,
        val gateway: String
    )
}
