/*
 * Drives the delivery address selection screen. It loads the user's saved addresses for the
 * basket's main place, turns them into list items, and pushes Loading, Content or Empty states to
 * the view. Tapping an address forwards it to the results buffer for the opening screen. An
 * address made in the picker screen is saved through the API and, when the basket is not empty,
 * checked against checkout before it is selected. addressState is the shared state:
 * setAddressState writes it together with the view, and getAddressItems reads it for analytics
 * indexes and the delete permission. Each path that opens the picker calls
 * subscribeToNewAddressResults first, and every request's observer is added to disposables, which
 * onDestroy disposes.
 */
package com.talvovan.app.screens.deliveryaddress

import addressitem.OrderItem
import app.address.AddressSelection
import app.order.state2.OrderState as DeliveryAddressState
import app.order.state2.OrderInfoView
import app.auth.TalvovanRepository as ApiRepository
import app.basket3.BasketRepository
import app.basket.model.BasketSessionInteractor
import checkout.CheckoutResult
import app.order2.OrderVerifier
import com.talvovan.client.R
import com.locationpicker.result.model.PickedAddress
import app.di.delivery.BasketInjections
import io.reactivex.disposables.CompositeDisposable
import app.core.DistanceWarning
import app.payment.AddressFormatter
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import logging.Logger
import moxy.InjectViewState
import moxy.MvpPresenter
import app.navigation4.Router
import app.navigation4.TransitionAnimation
import app.resources.AppResources
import app.navigation2.ScreenResults
import app.navigation2.Screens
import ru.pridanor.core.data.model.requests.NewDelivery
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.DeliveryResponse
import ru.pridanor.core.extensions.BreadcrumbException
import ru.pridanor.core.utils.TextContainer
import io.reactivex.internal.observers.ConsumerSingleObserver
import threading.MainThreadScheduler
import io.reactivex.rxkotlin.addTo
import rxutil.asOptional
import app.ui.insets.toErrorInfo
import io.reactivex.rxkotlin.Singles
import app.scheduler.SchedulerProvider
import styles.CloseStyle as SheetButton
import styles.SheetStyle as SheetButtons
import app.util.wrapCyrillicInGuillemets
import app.cartorder.CartOrderAnalytics
import delivery2.DeliveryAddressManager

/**
 * addressId marks the item that gets focus and preselection, saveAddress decides whether a chosen
 * delivery is also stored through userAddressRepository, and placeId is the fallback place when
 * the basket has no main place.
 */
@InjectViewState
class DeliveryAddressPresenter(
    tag: String,
    private val addressId: String?,
    private val saveAddress: Boolean,
    private val placeId: String?,
    private val apiRepository: ApiRepository,
    private val userAddressRepository: DeliveryAddressManager,
    private val basketRepository: BasketRepository,
    private val checkoutRepository: OrderVerifier,
    resultsBuffer: ScreenResults,
    private val navigator: Router,
    private val appResources: AppResources,
    private val analytics: CartOrderAnalytics,
    private val schedulers: SchedulerProvider,
    private val deliveryFormatter: AddressFormatter,
    private val distanceWarningHelper: DistanceWarning,
) : MvpPresenter<OrderInfoView>() {

    /**
     * Holds the observer of each address request so onDestroy can cancel any request still
     * running.
     */
    private val disposables = CompositeDisposable()
    /**
     * Chosen deliveries are pushed here under tag, for the screen that opened this one.
     */
    private val deliveryBuffer = resultsBuffer.observeDelivery(tag)
    /**
     * Built from tag so picker results for this screen stay apart from other listeners; for
     * example tag "checkout" gives "checkout:DeliveryAddressPresenter:tag_new_address".
     */
    private val newAddressTag = "$tag:DeliveryAddressPresenter:tag_new_address"
    /**
     * Starts as Loading, so getAddressItems returns an empty list until the first load succeeds.
     */
    private var addressState: DeliveryAddressState = DeliveryAddressState.Loading

    /**
     * Outcome of saving a new address. Success carries the delivery to select. Failure carries the
     * reloaded list to show and the rejected delivery for the dialog.
     */
    private sealed interface VerifyResult {
        data class VerifySuccess(
            val delivery: Delivery,
        ) : VerifyResult

        data class VerifyFailure(
            val data: List<OrderItem>,
            val delivery: Delivery,
        ) : VerifyResult
    }

    /**
     * Reports the close and puts the view into progress; it does not navigate, which goBack does.
     */
    fun onCancel() {
        analytics.reportSelectAddressClose()
        viewState.showProgress()
    }

    fun goBack() {
        navigator.finish()
    }

    /**
     * The listener is registered before navigating so the picker's result has a receiver.
     */
    fun onAddNewAddress() {
        subscribeToNewAddressResults()
        navigator.goTo(Screens.picker(newAddressTag), TransitionAnimation.Fade)
    }

    fun onRetry() {
        analytics.reportSelectAddressRetry()
        loadAddresses()
    }

    /**
     * Deleting is offered only when another address remains and this one is not preselected; with
     * two items and an unselected tap, canDelete is true.
     */
    fun onAddressSelected(deliveryData: OrderItem) {
        subscribeToNewAddressResults()
        val canDelete = getAddressItems().size > 1 && !deliveryData.shouldSelect
        navigator.goTo(
            Screens.picker(newAddressTag, defaultDelivery = deliveryData.delivery, isAddressCanBeDeleted = canDelete),
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        analytics.reportSelectAddressAppear()
        loadAddresses()
    }

    /**
     * Taps on addresses outside the delivery zone are ignored. An accepted tap counts as not new,
     * so the list reloads afterwards.
     */
    fun onDeliveryClicked(delivery: Delivery) {
        if (!delivery.isInDeliveryZone) return
        selectDelivery(delivery, saveAddress, true)
    }

    private fun subscribeToNewAddressResults() {
        navigator.addResultListener(newAddressTag) { result ->
            when (result) {
                is AddressSelection.Picked -> {
                    // Reports the 1-based position the new address would take: with 3 items it
                    // reports 4.
                    val index = getAddressItems().size + 1
                    analytics.reportSelectAddressNew(index)
                    addPickedAddress(result.pickedAddress)
                }

                is AddressSelection.Deleted -> {
                    // One less than the current count, clamped so an empty list reports 0 rather
                    // than -1.
                    val index = (getAddressItems().size - 1).coerceAtLeast(0)
                    analytics.reportSelectAddressRemove(index)
                    loadAddresses()
                }
            }
        }
    }

    /**
     * The only place addressState is written, which keeps it and the view in step.
     */
    private fun setAddressState(value: DeliveryAddressState) {
        addressState = value
        viewState.showState(value)
    }

    /**
     * Subscribing runs showAddressesLoading first, so the view shows Loading before the request.
     * Success gives ContentState. Any failure is logged, reported with its message and code, and
     * ends in EmptyState.
     */
    private fun loadAddresses() {
        val single = addressListRequest()
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe(::showAddressesLoading)
        val observer = ConsumerSingleObserver(
            Consumer<List<OrderItem>> { newItems ->
                analytics.reportSelectAddressLoaded(newItems.size)
                setAddressState(DeliveryAddressState.ContentState(newItems))
            },
            Consumer<Throwable> { error ->
                Logger.d(error)
                val errorInfo = error.toErrorInfo()
                analytics.reportSelectAddressFailed(
                    appResources.getString(errorInfo.message),
                    errorInfo.code,
                )
                setAddressState(DeliveryAddressState.EmptyState)
            },
        )
        // Created here, so its stack trace points at this call. The wrapper rethrows each error
        // joined with it, so the error consumer gets a CompositeException.
        val breadcrumb = BreadcrumbException()
        single.observeOn(MainThreadScheduler.get())
            .onErrorResumeNext(AddressListErrorWrapper(breadcrumb))
            .subscribe(observer)
        observer.addTo(disposables)
    }

    /**
     * The picked fields become a NewDelivery and are saved through the API. resolveNewDelivery
     * then decides whether checkout verification runs before the result reaches the consumers
     * below.
     */
    private fun addPickedAddress(pickedAddress: PickedAddress) {
        val newDelivery = toNewDelivery(pickedAddress)
        val single = apiRepository
            .addUserAddress(newDelivery)
            .flatMap(::resolveNewDelivery)
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe(::showNewAddressLoading)
        val observer = ConsumerSingleObserver(
            Consumer<VerifyResult> { result ->
                if (result is VerifyResult.VerifySuccess) {
                    // pickedAddress.isNew decides whether selectDelivery leaves the view in
                    // progress or reloads the list.
                    selectDelivery(result.delivery, saveAddress, pickedAddress.isNew)
                } else if (result is VerifyResult.VerifyFailure) {
                    analytics.reportSelectAddressLoaded(result.data.size)
                    setAddressState(DeliveryAddressState.ContentState(result.data))
                    // The list was already reloaded during verification, so the screen shows it
                    // before the dialog asks about clearing the basket.
                    showNotAvailableDialog(result.delivery)
                }
            },
            Consumer<Throwable> { error ->
                Logger.d(error)
                val errorInfo = error.toErrorInfo()
                // On failure the message is shown and the list is reloaded, which replaces the
                // Loading state set on subscribe.
                navigator.showMessage(errorInfo.message)
                loadAddresses()
            },
        )
        val breadcrumb = BreadcrumbException()
        single.observeOn(MainThreadScheduler.get())
            .onErrorResumeNext(AddressErrorWrapper(breadcrumb))
            .subscribe(observer)
        observer.addTo(disposables)
    }

    /**
     * With an empty basket there is nothing to check the address against, so it is accepted
     * directly.
     */
    private fun resolveNewDelivery(deliveryResponse: DeliveryResponse): Single<VerifyResult> {
        val delivery = deliveryResponse.delivery
        return if (basketRepository.isEmpty) {
            Single.just(VerifyResult.VerifySuccess(delivery))
        } else {
            verifyDelivery(delivery)
        }
    }

    private fun showNewAddressLoading(disposable: Disposable) {
        setAddressState(DeliveryAddressState.Loading)
    }

    private fun selectDelivery(delivery: Delivery, saveAddress: Boolean, newAddress: Boolean) {
        distanceWarningHelper.clearWarningTime()
        // indexOfFirst gives -1 when the delivery is not in the current list, so the reported
        // index becomes 0; a match at position 2 reports 3.
        val index = getAddressItems().indexOfFirst { it.id == delivery.id }.let { it + 1 }
        analytics.reportSelectAddressChosen(index.coerceAtLeast(0))
        deliveryBuffer.accept(delivery)
        if (saveAddress) {
            userAddressRepository.selectDelivery(delivery)
        }
        // A new address leaves the screen in progress. An existing one reloads the list so the
        // selection marks update.
        if (newAddress) {
            viewState.showProgress()
        } else {
            loadAddresses()
        }
    }

    private fun verifyDelivery(
        delivery: Delivery,
    ): Single<VerifyResult> {
        // Promo code of the basket session, looked up only when its scope exists
        val scope = BasketInjections.BasketScopeInjection.BASKET_SCOPE.findScope()
        val sessionInteractor = if (scope != null) {
            BasketInjections.BASKET_SESSION_INTERACTOR.resolve(scope)
        } else {
            null
        }
        val promo = sessionInteractor?.promocode?.promo.orEmpty()
        // A checkout Failure does not fail the Single. Instead it reloads the address list and
        // pairs it with the delivery, so the caller can show both.
        return checkoutRepository.verifyDelivery(promo, delivery).flatMap { result ->
            when (result) {
                is CheckoutResult.Success -> {
                    Single.just(VerifyResult.VerifySuccess(delivery))
                }

                is CheckoutResult.Failure -> {
                    addressListRequest().map { data -> VerifyResult.VerifyFailure(data, delivery) }
                }
            }
        }
    }

    /**
     * Accepting dismisses the sheet and clears the basket. It then selects the delivery with
     * saving forced on and marked new, and replaces this screen with the basket delivery screen.
     */
    private fun showNotAvailableDialog(delivery: Delivery) {
        navigator.showBottomSheet(
            SheetButtons.Accept(
                TextContainer.ResContainer(R.string.delivery_address__not_available_accept),
            ),
            SheetButton(
                SheetButton.Position.TOP_LEFT,
                R.attr.textMoon,
                TextContainer.ResContainer(R.string.delivery_address__not_available_cancel),
            ),
            TextContainer.ResContainer(R.string.delivery_address__not_available_header),
            TextContainer.ResContainer(
                R.string.delivery_address__not_available_title,
                basketRepository.mainPlaceName.wrapCyrillicInGuillemets(),
            ),
            TextContainer.ResContainer(R.string.delivery_address__not_available_description),
        ) {
            it.dismiss()
            basketRepository.clearBasket()
            selectDelivery(delivery, true, true)
            navigator.replace(Screens.basketDelivery())
        }
    }

    /**
     * Loads the addresses for the basket's main place, or for placeId when there is none. The
     * user's current delivery is fetched alongside as an optional, so its id may be null. Mapping
     * runs on the computation scheduler.
     */
    private fun addressListRequest(): Single<List<OrderItem>> {
        return Singles.zip(
            userAddressRepository.loadAddressList(basketRepository.state.mainPlace?.id ?: placeId),
            userAddressRepository.getDeliverySingle().asOptional(),
        )
            .observeOn(schedulers.computationScheduler())
            .map { (addresses, userAddress) ->
                addresses.map { delivery -> toAddressItem(delivery, userAddress.getOrNull()?.id) }
            }
    }

    /**
     * Copies the picker fields into the request; doorCode becomes entranceCode, and the picked id
     * is passed as addressId.
     */
    private fun toNewDelivery(pickedAddress: PickedAddress): NewDelivery {
        return NewDelivery(
            pickedAddress.latitude,
            pickedAddress.longitude,
            pickedAddress.address,
            entrance = pickedAddress.entrance,
            floor = pickedAddress.floor,
            flat = pickedAddress.flat,
            entranceCode = pickedAddress.doorCode,
            deliveryComment = pickedAddress.deliveryComment,
            addressId = pickedAddress.id,
        )
    }

    /**
     * Empty unless the state is ContentState, so counts taken during Loading or EmptyState are 0.
     */
    private fun getAddressItems(): List<OrderItem> {
        return (addressState as? DeliveryAddressState.ContentState)?.items.orEmpty()
    }

    private fun toAddressItem(delivery: Delivery, userAddressId: String?): OrderItem {
        val title = delivery.name
        val subtitle = deliveryFormatter.formatDelivery(
            delivery,
            AddressFormatter.AddressResources(
                R.string.checkout_entrance,
                R.string.checkout_floor,
                R.string.checkout_flat,
                R.string.checkout_code,
            ),
        )
        // With a non-empty name, the name is the title and the street address plus details form
        // the subtitle. With a null or empty name, the street address is the title and the details
        // alone are the subtitle.
        val (name, address) = if (title?.isNotEmpty() == true) {
            title to appResources.format(R.string.delivery_address__full_address, delivery.address, subtitle)
        } else {
            delivery.address to subtitle
        }
        // Only the constructor's addressId gets focus, but shouldSelect also marks the user's
        // saved delivery.
        val isSelected = delivery.id == addressId
        val isUserAddress = delivery.id == userAddressId
        return OrderItem(
            id = delivery.id,
            title = name,
            subtitle = address,
            enabled = delivery.isInDeliveryZone,
            requestFocus = isSelected,
            shouldSelect = isSelected || isUserAddress,
            delivery = delivery,
        )
    }

    private fun showAddressesLoading(disposable: Disposable) {
        setAddressState(DeliveryAddressState.Loading)
    }

    /**
     * Used by addPickedAddress. Throwing from the resume function makes the stream fail with the
     * original error and the breadcrumb together.
     */
    private class AddressErrorWrapper(
        private val breadcrumb: BreadcrumbException,
    ) : Function<Throwable, Single<VerifyResult>> {
        override fun apply(t: Throwable): Single<VerifyResult> {
            throw CompositeException(t, breadcrumb)
        }
    }

    /**
     * Same as AddressErrorWrapper, typed for address list loads.
     */
    private class AddressListErrorWrapper(
        private val breadcrumb: BreadcrumbException,
    ) : Function<Throwable, Single<List<OrderItem>>> {
        override fun apply(t: Throwable): Single<List<OrderItem>> {
            throw CompositeException(t, breadcrumb)
        }
    }

    private companion object
}
