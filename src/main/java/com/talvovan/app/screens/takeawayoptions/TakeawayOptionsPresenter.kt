/*
 * The presenter loads a pickup address, verifies the order for that address, and turns the result
 * into screen data and wheel positions. Each address, whether it comes from the session, the
 * interactor or another screen's result under addressTagKey, enters deliveryRelay. From there,
 * switchMapSingle verifies it. orderState holds the current selection and is replaced by copies on
 * verification, date choice and time choice. confirmSelection writes orderState back to the
 * session and signals the caller through unitRelay. The flag noDataYet decides whether an error
 * closes the sheet or shows an inline error state.
 */
package com.talvovan.app.screens.takeawayoptions

import app.basket.model.BasketSessionInteractor
import app.order.delivery.CheckoutUseCase
import app.order.delivery.TakeawayOptions
import app.order.delivery.TakeawayOptionsState
import app.order.delivery.TakeawayView
import app.basket2.DeliveryType
import app.cartorder.CartOrderAnalytics
import app.maps.navigation.MapsNavigationHelper
import app.navigation2.ScreenResults
import app.navigation4.Router
import app.scheduler.SchedulerProvider
import io.reactivex.rxkotlin.addTo
import app.ui.insets.toErrorInfo
import app.ui.insets.toResultSingle as wrapSingle
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import java.time.Instant
import java.util.concurrent.TimeUnit
import logging.Logger2
import moxy.InjectViewState
import moxy.MvpPresenter
import io.reactivex.internal.observers.ConsumerSingleObserver
import com.jakewharton.rxrelay2.PublishRelay
import app.resources.AppResources
import ru.pridanor.core.data.model.responses.ResultResponse
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.verifiy.OrderVerifyResponse
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot
import ru.pridanor.core.data.model.responses.orders.verifiy.Verify
import ru.pridanor.core.extensions.BreadcrumbException
import threading.MainThreadScheduler

@InjectViewState
class TakeawayOptionsPresenter(
    tag: String,
    private val interactor: CheckoutUseCase,
    private val resultsBuffer: ScreenResults,
    private val sessionInteractor: BasketSessionInteractor,
    private val routeMapSelectorDelegate: MapsNavigationHelper,
    private val navigator: Router,
    private val appResources: AppResources,
    private val analytics: CartOrderAnalytics,
    private val schedulers: SchedulerProvider,
) : MvpPresenter<TakeawayView>() {

    /**
     * Every subscription is added here, and all of them are disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * confirmSelection emits Unit on this relay to tell whoever holds the same tag that a choice
     * was saved.
     */
    private val unitRelay: PublishRelay<Unit> = resultsBuffer.getDeliveryOptions(tag)
    /**
     * The key is prefixed with the tag so that results meant for different screen instances do not
     * mix.
     */
    private val addressTagKey = "$tag:DeliveryOptionsPresenter:tag_address"

    private var orderState = createOrderState()
    /**
     * A new address emitted while a verification is running cancels that verification through
     * switchMapSingle.
     */
    private val deliveryRelay = PublishRelay.create<Delivery>()
    private var viewData: TakeawayOptionsState = TakeawayOptionsState()
    /**
     * This stays true until the first Success from verification.
     */
    private var noDataYet = true

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    private fun createOrderState() = TakeawayOptions(
        selectedAddress = sessionInteractor.selectedAddress,
        timeSlot = sessionInteractor.timeSlot,
        timeSlotsPage = sessionInteractor.timeSlotsPage,
        deliveryType = DeliveryType.TAKEAWAY,
    )

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        analytics.reportConfigAppear(interactor.createOrderParams())
        // PublishRelay drops values that arrive with no subscriber. Both subscriptions must
        // therefore exist before loadAddress emits the first address.
        observeAddressResults()
        subscribeToDeliveryChanges()
        loadAddress()
    }

    private fun setViewData(newState: TakeawayOptionsState) {
        viewData = newState
        viewState.showState(newState)
    }

    private fun subscribeToDeliveryChanges() {
        deliveryRelay
            .switchMapSingle { delivery ->
                val promoCode = sessionInteractor.promocode?.promo ?: ""
                interactor.verifyOrder(promoCode, delivery)
                    .map { response -> VerifiedDelivery(delivery, response) }
                    .wrapSingle()
            }
            .subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.uiScheduler())
            .subscribe { result ->
                viewState.showEmpty()
                val success = result.getOrNull()
                if (success != null) {
                    handleVerifiedData(success)
                } else {
                    // A missing value means the wrapped result holds a failure, so its exception
                    // is required here. These errors are reported to analytics through
                    // logAndShowError.
                    val error = requireNotNull(result.exceptionOrNull())
                    val errorInfo = error.toErrorInfo()
                    val errorMessage = appResources.errorText(errorInfo.type)
                    logAndShowError(errorMessage, errorInfo.code)
                }
            }
            .addTo(disposables)
    }

    private fun observeAddressResults() {
        resultsBuffer.observeDelivery(addressTagKey)
            .subscribe { delivery -> deliveryRelay.accept(delivery) }
            .addTo(disposables)
    }

    private fun loadAddress() {
        // A failure here is logged and shown but not reported to analytics, unlike a verification
        // failure.
        val single = fetchUserAddress()
            .doOnSubscribe { viewState.showLoading() }
        val observer = ConsumerSingleObserver<Delivery>(
            { deliveryRelay.accept(it) },
            {
                Logger2.d(it)
                val errorMessage = it.toErrorInfo().type
                showError(appResources.errorText(errorMessage))
            }
        )
        // Created here so that errors carry the stack of the subscribing call
        val breadcrumb = BreadcrumbException()
        single
            .observeOn(MainThreadScheduler.mainThread())
            .onErrorResumeNext(Function<Throwable, SingleSource<out Delivery>> {
                // Throwing inside the resume function makes the Single fail with a
                // CompositeException. The observer's error callback then receives both the
                // original error and the breadcrumb.
                throw CompositeException(it, breadcrumb)
            })
            .subscribe(observer)
        // Adding the observer to disposables lets onDestroy cancel a load that is still running.
        observer.addTo(disposables)
    }

    private fun fetchUserAddress(): Single<Delivery> {
        val selectedAddress = orderState.selectedAddress
        // If the session already has an address, no request is made. After the first success,
        // orderState always has one, so retries skip the network.
        return if (selectedAddress != null) {
            Single.just(selectedAddress)
        } else {
            interactor.loadSelectedAddress()
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.uiScheduler())
        }
    }

    private fun logAndShowError(message: String, code: Int) {
        analytics.reportConfigFailed(
            error = message,
            errorCode = code,
            analyticsData = interactor.createOrderParams()
        )
        showError(message)
    }

    private fun showError(message: String) {
        viewState.showMessage(message)
        // Before any data, the error toast is followed by closing the sheet. After data, the sheet
        // stays open with the reload error view.
        if (noDataYet) {
            viewState.hideLoading()
        } else {
            viewState.showErrorState(true)
        }
    }

    private fun handleVerifiedData(data: VerifiedDelivery) {
        analytics.reportConfigLoaded(
            type = orderState.deliveryType ?: DeliveryType.DELIVERY,
            analyticsData = interactor.createOrderParams()
        )
        when (val result = data.verifyResponse.orderVerifyList.takeawayOrderVerify) {
            is ResultResponse.Success -> {
                noDataYet = false
                // The address is stored only when verification succeeds. A failed address leaves
                // the previous one in place.
                orderState = orderState.copy(selectedAddress = data.delivery)
                val verify = result.data
                setViewData(buildViewData(verify))
                val timeSlotPages = verify.timeSlots ?: listOf()
                // Suppose the page keys are [a, b, c]. A saved page key of b gives position 1. A
                // missing or null saved key gives -1, which becomes 0. The slot position follows
                // the same rule and falls back to 0 when the page has no slots.
                val pagePosition = timeSlotPages.indexOfFirst { it.key == orderState.timeSlotsPage?.key }.coerceAtLeast(0)
                val slotPosition = timeSlotPages.getOrNull(pagePosition)?.slots?.indexOfFirst { it.key == orderState.timeSlot?.key }?.coerceAtLeast(0) ?: 0
                // orderState is rewritten to match the positions the wheels will show. timeSlot
                // becomes null when the chosen page has no slots.
                orderState = orderState.copy(
                    deliveryType = DeliveryType.TAKEAWAY,
                    timeSlotsPage = timeSlotPages.getOrNull(pagePosition),
                    timeSlot = timeSlotPages.getOrNull(pagePosition)?.slots?.getOrNull(slotPosition)
                )
                viewState.showTimeSlotsPages(timeSlotPages, pagePosition, slotPosition)
            }
            is ResultResponse.Failure -> {
                // The server's own message is shown here, with no analytics report.
                showError(result.error.message)
            }
        }
    }

    private fun buildViewData(verify: Verify): TakeawayOptionsState {
        // The title and description come from the basket's place, not from the verification
        // response.
        val place = interactor.getBasketPlace()
        val timeSlots = verify.timeSlots ?: listOf()
        return TakeawayOptionsState(
            title = place.address,
            desc = place.workTime,
            timeSlotsPages = timeSlots
        )
    }

    private class VerifiedDelivery(
        val delivery: Delivery,
        val verifyResponse: OrderVerifyResponse
    )

    fun goBack() {
        viewState.hideLoading()
    }

    fun closeScreen() {
        analytics.reportConfigClose(interactor.createOrderParams())
        navigator.finish()
    }

    /**
     * A position outside viewData's pages is ignored. For a page that is not today, the analytics
     * parameter is its index: position 2 sends "2". timeSlot keeps its earlier value until
     * selectTime runs.
     */
    fun selectDate(position: Int) {
        val timeSlotsPage = viewData.timeSlotsPages.getOrNull(position) ?: return
        val dateParam = if (timeSlotsPage.isToday) {
            "today"
        } else {
            position.toString()
        }
        analytics.reportConfigDate(dateParam, interactor.createOrderParams())
        orderState = orderState.copy(timeSlotsPage = timeSlotsPage)
        viewState.showTimeSlots(timeSlotsPage.slots)
    }

    fun confirmSelection() {
        analytics.reportConfigChosen(interactor.createOrderParams())
        // All four session fields are copied before the relay fires, so a listener reacting to it
        // sees the saved selection.
        sessionInteractor.deliveryType = orderState.deliveryType
        sessionInteractor.selectedAddress = orderState.selectedAddress
        sessionInteractor.timeSlotsPage = orderState.timeSlotsPage
        sessionInteractor.timeSlot = orderState.timeSlot
        unitRelay.accept(Unit)
        viewState.hideLoading()
    }

    fun retryLoad() {
        analytics.reportConfigRetry(interactor.createOrderParams())
        // The error view is hidden before loading again. A new failure shows it again, because
        // noDataYet is false by then.
        viewState.showErrorState(false)
        loadAddress()
    }

    fun openMap() {
        // When the place has no coordinates, nothing happens and nothing is reported.
        val coordinates = interactor.getBasketPlace().coordinates ?: return
        analytics.reportConfigAddress(interactor.createOrderParams())
        routeMapSelectorDelegate.getRouteIntent(coordinates.toLocation())
            .subscribe { viewState.openIntent(it) }
            .addTo(disposables)
    }

    fun selectTime(position: Int) {
        // This reads slots from orderState's page, which is the page shown after verification or
        // the one chosen in selectDate.
        val timeSlot = orderState.timeSlotsPage?.slots?.getOrNull(position) ?: return
        val timeParam = if (timeSlot.isAsap) {
            "now"
        } else {
            hoursUntil(timeSlot).toString()
        }
        analytics.reportConfigTime(timeParam, interactor.createOrderParams())
        orderState = orderState.copy(timeSlot = timeSlot)
    }

    private fun hoursUntil(timeSlot: TimeSlot): Long {
        // The key is read as epoch seconds. A key 5399 seconds from now gives 1, because toHours
        // truncates. A past time gives a negative value. A key that is not numeric or does not fit
        // in an Int gives 0.
        return timeSlot.key.toIntOrNull()?.let {
            val timstamp = it.toLong() - Instant.now().epochSecond
            TimeUnit.SECONDS.toHours(timstamp)
        } ?: 0L
    }
}
