/*
 * Presenter for a screen where the user picks a delivery address for an order. On first view
 * attach it subscribes to slot results and to a relay of deliveries, then resolves the current
 * address and pushes it into that relay. Each delivery pushed is verified against the order
 * together with the saved address list, and the outcome is mapped into a DeliveryOptionsState that
 * is held in screenState and rendered through updateState. Adding or editing an address goes
 * through a picker screen whose result arrives under newAddressResultTag. confirmSelection writes
 * the chosen address back to the basket session and signals doneRelay.
 */
package com.talvovan.app.screens.deliveryoptions

import app.address.AddressSelection
import addressitem.OrderItem
import app.basket.model.BasketSessionInteractor
import app.basket.presenter.BasketPresenterFactory
import app.basket2.DeliveryType
import app.cartorder.CartOrderAnalytics
import app.checkout.delivery.CheckoutDeliveryInteractor
import app.checkout.delivery.DeliveryOptions
import app.checkout.delivery.DeliveryOptionsState
import app.checkout.delivery.DeliveryOptionsView
import app.checkout.delivery.DeliveryViewStateMapper
import app.navigation2.ScreenResults
import app.navigation2.Screens
import app.navigation4.Router
import app.navigation4.TransitionAnimation
import app.resources.AppResources
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import threading.MainThreadScheduler
import app.scheduler.SchedulerProvider
import styles.SheetStyle as ButtonAction
import styles.CloseStyle as ButtonStyle
import io.reactivex.rxkotlin.addTo
import app.ui.insets.assignTo
import app.ui.insets.toErrorInfo

import io.reactivex.rxkotlin.Singles

import checkout.CheckoutResult

import com.talvovan.client.R
import com.locationpicker.result.model.PickedAddress

import delivery2.DeliveryAddressManager

import com.jakewharton.rxrelay2.PublishRelay

import app.util.wrapCyrillicInGuillemets

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function

import timber.log.Timber

import moxy.InjectViewState
import moxy.MvpPresenter

import ru.pridanor.core.data.model.responses.ResultResponse
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.verifiy.OrderVerifyResponse
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage
import ru.pridanor.core.extensions.BreadcrumbException
import ru.pridanor.core.utils.TextContainer

@InjectViewState
class DeliveryOptionsPresenter(
    tag: String,
    private val interactor: CheckoutDeliveryInteractor,
    private val resultsBuffer: ScreenResults,
    private val sessionInteractor: BasketSessionInteractor,
    private val navigator: Router,
    private val appResources: AppResources,
    private val analytics: CartOrderAnalytics,
    private val schedulers: SchedulerProvider,
    private val mapper: DeliveryViewStateMapper,
    private val basketViewStateMapper: BasketPresenterFactory,
    private val userAddressRepository: DeliveryAddressManager
) :
    MvpPresenter<DeliveryOptionsView>() {

    /**
     * Tracks only the load started by loadOptionsForDelivery, apart from disposables; onDestroy
     * clears it instead of disposing it.
     */
    private val deliveryOptionsDisposables: CompositeDisposable = CompositeDisposable()
    /**
     * Holds the long-lived subscriptions: the delivery relay, slot results, address creation and
     * the initial load; all are disposed in onDestroy.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * confirmSelection emits Unit here to report that the choice has been made to whoever reads
     * results under this screen's tag.
     */
    private val doneRelay = resultsBuffer.getDeliveryOptions(tag)
    /**
     * Prefixing with tag keeps these result keys distinct between presenters created with
     * different tags.
     */
    private val newAddressResultTag = "$tag:DeliveryAddressOptionsPresenter:tag_new_address"
    private val changeSlotResultTag = "$tag:TAG_CHANGE_SLOT"

    /**
     * Set from the first page of a successful verification, or refreshed from the session when a
     * slot result arrives.
     */
    private var timeSlotsPage: TimeSlotsPage? = null
    private var timeSlot: TimeSlot? = null

    /**
     * Working copy of the user's choice; it reaches sessionInteractor.selectedAddress only in
     * confirmSelection.
     */
    private var selection = createInitialSelection()

    /**
     * Each delivery accepted here triggers a verification load in subscribeDeliverySelection.
     * PublishRelay does not replay, so a value accepted before that subscription exists is lost.
     */
    private val deliveryRelay = PublishRelay.create<Delivery>()

    private var screenState = DeliveryOptionsState()
    /**
     * Stays true until the first successful verification; displayError uses it to choose between
     * hiding the loading view and showing the error view.
     */
    private var initialState = true

    /**
     * Creates the delivery, previews the order against it, and inserts it at the top of the list
     * in either outcome. Only a delivery inside the zone becomes selected; otherwise the
     * not-available sheet is shown.
     */
    private fun addNewDelivery(pickedAddress: PickedAddress) {
        val single = interactor.createDelivery(mapper.toNewDelivery(pickedAddress))
            .flatMap { verifyOrder(it.delivery) }
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe { viewState.hideContent() }
        val subscriber = ConsumerSingleObserver<VerifyResult>(
            { result ->
                viewState.showLoading()
                when (result) {
                    is VerifyResult.VerifySuccess -> {
                        insertAddressItem(result.delivery)
                        selectDelivery(result.delivery)
                    }

                    is VerifyResult.VerifyFailure -> {
                        insertAddressItem(result.delivery)
                        showNotAvailableDialog(result.delivery)
                    }
                }
            },
            { exception ->
                Timber.d(exception)
                // The error message goes to navigator as is, whereas loadSelectedDelivery resolves
                // it through appResources first.
                exception.toErrorInfo().also { appError ->
                    viewState.showLoading()
                    navigator.showMessage(appError.message)
                }
            }
        )
        // Errors carry the subscription site so their origin can be traced.
        val breadcrumb = BreadcrumbException()
        // onErrorResumeNext rethrows, so the subscriber receives the original error combined with
        // the breadcrumb. The subscriber is added to disposables, so onDestroy cancels a creation
        // still in flight.
        single
            .observeOn(MainThreadScheduler.mainThread())
            .onErrorResumeNext(Function<Throwable, SingleSource<out VerifyResult>> {
                throw CompositeException(it, breadcrumb)
            })
            .subscribe(subscriber)
        subscriber.addTo(disposables)
    }

    /**
     * Copies the delivery with isInDeliveryZone set from whether the order preview succeeded, so
     * callers can branch on VerifyResult alone.
     */
    private fun verifyOrder(delivery: Delivery): Single<VerifyResult> {
        val promocode = sessionInteractor.promocode?.promo.orEmpty()
        return interactor.previewOrder(promocode, delivery)
            .map { result ->
                when (result) {
                    is CheckoutResult.Success -> VerifyResult.VerifySuccess(
                        delivery.copy(
                            isInDeliveryZone = true
                        )
                    )

                    is CheckoutResult.Failure -> VerifyResult.VerifyFailure(
                        delivery.copy(
                            isInDeliveryZone = false
                        )
                    )
                }
            }
    }

    /**
     * Registers the result listener before navigating so the picker's reply is caught. Deletion is
     * offered only when more than one address is listed, the address is not the repository's
     * selected one and it is not marked current. For example, with a single address deletion is
     * never offered.
     */
    fun editDeliveryAddress(deliveryData: OrderItem) {
        subscribeNewAddressResult()
        val hasSelectedToHide = currentItems().size > 1 &&
                userAddressRepository.getSelectedDelivery()?.id != deliveryData.delivery.id &&
                !deliveryData.isCurrent
        navigator.goTo(
            screen = Screens.picker(
                tag = newAddressResultTag,
                defaultDelivery = deliveryData.delivery,
                isAddressCanBeDeleted = hasSelectedToHide
            )
        )
    }

    /**
     * Starts from the session's address, which may be null; resolveUserAddress then falls back to
     * the interactor.
     */
    private fun createInitialSelection(): DeliveryOptions {
        return DeliveryOptions(
            selectedAddress = sessionInteractor.selectedAddress
        )
    }

    /**
     * The list last rendered; every list edit copies it and goes back through updateState.
     */
    private fun currentItems(): List<OrderItem> = screenState.addressList

    /**
     * Only resolves the address and pushes it into deliveryRelay; the verification load itself
     * runs in subscribeDeliverySelection, which must already be subscribed, as onFirstViewAttach
     * arranges.
     */
    private fun loadSelectedDelivery() {
        val single = resolveUserAddress()
            .doOnSubscribe { viewState.hideContent() }
        val subscriber = ConsumerSingleObserver<Delivery>(
            { delivery ->
                deliveryRelay.accept(delivery)
            },
            { exception ->
                Timber.d(exception)
                exception.toErrorInfo().also {
                    val message = appResources.getString(it.message)
                    displayError(message)
                }
            }
        )
        // Errors carry the subscription site so their origin can be traced.
        val breadcrumb = BreadcrumbException()
        single
            .observeOn(MainThreadScheduler.mainThread())
            .onErrorResumeNext(Function<Throwable, SingleSource<out Delivery>> {
                throw CompositeException(it, breadcrumb)
            })
            .subscribe(subscriber)
        subscriber.addTo(disposables)
    }

    /**
     * Does nothing for an item that is not available. Otherwise it starts loading options, marks
     * the new item as focused and selected, and clears focus on the previously chosen item,
     * keeping that item selected only if it matches the session's address.
     */
    private fun selectDelivery(selectedDelivery: Delivery) {
        val currentItems = currentItems()
        val selectedIndex = currentItems.indexOfFirst { it.id == selectedDelivery.id }
        val items = currentItems.toMutableList()
        if (items[selectedIndex].isAvailable) {
            loadOptionsForDelivery(selectedDelivery)
            // Looked up before selection is replaced at the end, so it still points at the
            // previous choice.
            val newSelectedIndex = currentItems.indexOfFirst { it.id == selection.selectedAddress?.id }
            items[selectedIndex] = items[selectedIndex].copy(requestFocus = true, shouldSelect = true)
            items[newSelectedIndex] = items[newSelectedIndex].copy(
                requestFocus = false,
                shouldSelect = items[newSelectedIndex].id == sessionInteractor.selectedAddress?.id
            )
            updateState(screenState.copy(addressList = items))
            // Reported 1-based: the third item (index 2) gives 3.
            analytics.reportSelectAddressChosen((selectedIndex + 1).coerceAtLeast(0))
            selection = selection.copy(selectedAddress = selectedDelivery)
        }
    }

    /**
     * Called from both editDeliveryAddress and onAddNewAddress, and registers a listener for
     * newAddressResultTag on each call. A picked address is created and verified; a deleted one is
     * removed from the list by delivery id.
     */
    private fun subscribeNewAddressResult() {
        navigator.addResultListener(newAddressResultTag) { result ->
            when (result) {
                is AddressSelection.Picked -> {
                    // For example, 4 when three addresses are listed.
                    val index = currentItems().size + 1
                    analytics.reportSelectAddressNew(index)
                    addNewDelivery(result.pickedAddress)
                }

                is AddressSelection.Deleted -> {
                    updateState(
                        screenState.copy(
                            addressList = screenState.addressList.filterNot {
                                it.delivery.id == result.deletedAddress.id
                            }
                        )
                    )
                    // Computed after removal: two remaining items give 1, and an empty list is
                    // clamped to 0.
                    val index = currentItems().size - 1
                    analytics.reportSelectAddressRemove(index.coerceAtLeast(0))
                }
            }
        }
    }

    /**
     * The only place screenState changes, so every change is rendered immediately.
     */
    private fun updateState(value: DeliveryOptionsState) {
        screenState = value
        viewState.showAddress(screenState)
    }

    /**
     * Zip runs order verification and the saved-delivery list in parallel, and either failing
     * fails the whole Single. Each saved delivery is mapped on the computation scheduler against
     * userAddress.id.
     */
    private fun getDeliveryOptionsData2(userAddress: Delivery): Single<DeliveryOptionsData> {
        val promocode = sessionInteractor.promocode?.promo.orEmpty()

        return Singles.zip(
            interactor.verifyOrder(promocode, userAddress),
            interactor.getDeliveries()
        )
            .observeOn(schedulers.computationScheduler())
            .map { pair ->
                val verifyResponse = pair.first
                val items = pair.second
                val userAddressItemList = items.map {
                    mapper.toUserAddress(it, userAddress.id)
                }
                DeliveryOptionsData(
                    address = userAddress,
                    verify = verifyResponse,
                    addressList = userAddressItemList
                )
            }
    }

    /**
     * The accept action saves this delivery, clears the basket and replaces the stack with the
     * main screen. The title embeds the main place's name.
     */
    private fun showNotAvailableDialog(delivery: Delivery) {
        navigator.showBottomSheet(
            style = ButtonAction.Accept(
                text = TextContainer.ResContainer(R.string.delivery_address__not_available_accept)
            ),
            closeStyle = ButtonStyle(
                position = ButtonStyle.Position.TOP_LEFT,
                textColor = R.attr.textMoon,
                text = TextContainer.ResContainer(R.string.delivery_address__not_available_cancel)
            ),
            header = TextContainer.ResContainer(R.string.delivery_address__not_available_header),
            title = TextContainer.ResContainer(
                R.string.delivery_address__not_available_title,
                interactor.getMainPlace().name.wrapCyrillicInGuillemets()
            ),
            desc = TextContainer.ResContainer(R.string.delivery_address__not_available_description),
            buttonAction = { dialog ->
                dialog.dismiss()
                interactor.saveDelivery(delivery)
                interactor.clearBasket()

                navigator.replace(Screens.main())
            }
        )
    }

    /**
     * switchMapCompletable cancels a previous load when a new delivery arrives. Errors are
     * reported in doOnError and then swallowed by onErrorComplete, so the relay subscription stays
     * alive for later deliveries such as those from retryLoad.
     */
    private fun subscribeDeliverySelection() {
        deliveryRelay
            .switchMapCompletable { delivery ->
                getDeliveryOptionsData2(delivery)
                    .observeOn(schedulers.uiScheduler())
                    .doOnSuccess {
                        viewState.showLoading()
                        handleVerifyData(it)
                    }
                    .doOnError { throwable ->
                        viewState.showLoading()
                        throwable.toErrorInfo().also {
                            reportError(appResources.getString(it.message), it.code)
                        }
                    }
                    .toObservable()
                    .ignoreElements()
                    .onErrorComplete()
            }
            .subscribeOn(schedulers.ioScheduler())
            .subscribe()
            .addTo(disposables)
    }

    /**
     * The emitted value is ignored: on each slot result the slot data are re-read from the session
     * and the title is rebuilt from them.
     */
    private fun observeSlotResult() {
        resultsBuffer.getDeliveryOptions(changeSlotResultTag)
            .subscribe {
                timeSlot = sessionInteractor.timeSlot
                timeSlotsPage = sessionInteractor.timeSlotsPage
                updateState(
                    screenState.copy(
                        title = basketViewStateMapper.buildDeliveryEstimateText(
                            deliveryType = DeliveryType.DELIVERY,
                            estimatedDeliveryTime = selection.estimatedDeliveryTime,
                            estimatedTakeawayTime = selection.estimatedTakeawayTime,
                            timePage = sessionInteractor.requireTimeSlotsPage(),
                            timeSlot = sessionInteractor.requireTimeSlot()
                        )
                    )
                )
            }
            .addTo(disposables)
    }

    /**
     * Uses the in-memory selection when set; otherwise it loads the selected delivery from the
     * interactor on the io scheduler.
     */
    private fun resolveUserAddress(): Single<Delivery> = selection.selectedAddress
        ?.let { Single.just(it) }
        ?: interactor.getSelectedDelivery()
            .subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.uiScheduler())

    /**
     * Only rebuilds the state from a fresh verification; unlike handleVerifyData it leaves
     * initialState, the time slots and the estimates untouched. If createState returns null, the
     * screen is left as is.
     */
    private fun loadOptionsForDelivery(delivery: Delivery) {
        getDeliveryOptionsData2(delivery)
            .observeOn(schedulers.uiScheduler())
            .doOnSuccess {
                val newState = mapper.createState(
                    verify = it.verify,
                    addressList = it.addressList,
                    deliveryOptions = selection
                )
                newState?.also { state ->
                    updateState(state)
                }
            }
            .doOnError { throwable ->
                viewState.showLoading()
                throwable.toErrorInfo().also {
                    reportError(appResources.getString(it.message), it.code)
                }
            }
            .toObservable()
            .ignoreElements()
            .onErrorComplete()
            .subscribeOn(schedulers.ioScheduler())
            .subscribe()
            .assignTo(deliveryOptionsDisposables)
    }

    /**
     * Outcome of previewing a newly created delivery; both cases carry the delivery with
     * isInDeliveryZone already set.
     */
    private sealed interface VerifyResult {
        data class VerifySuccess(val delivery: Delivery) : VerifyResult
        data class VerifyFailure(val delivery: Delivery) : VerifyResult
    }

    /**
     * On success it stores the estimates and the verified address in selection, then builds the
     * state from them. A failed delivery verification only shows its message and leaves selection
     * unchanged.
     */
    private fun handleVerifyData(data: DeliveryOptionsData) {
        analytics.reportConfigLoaded(DeliveryType.DELIVERY, interactor.getOrderParams())
        when (val result = data.verify.orderVerifyList.deliveryOrderVerify) {
            is ResultResponse.Success -> {
                val verifyData = result.data
                initialState = false
                // Either value is null when the response has no slots.
                timeSlotsPage = verifyData.timeSlots?.firstOrNull()
                timeSlot = verifyData.timeSlots?.firstOrNull()?.slots?.firstOrNull()

                selection = selection.copy(
                    estimatedDeliveryTime = verifyData.estimatedDeliveryTime.orEmpty(),
                    estimatedTakeawayTime = verifyData.estimatedTakeawayTime.orEmpty()
                )
                selection = selection.copy(selectedAddress = data.address)
                mapper.createState(
                    verify = data.verify,
                    addressList = data.addressList,
                    deliveryOptions = selection
                )?.also {
                    updateState(it)
                }
            }

            is ResultResponse.Failure -> {
                displayError(message = result.error.message)
            }
        }
    }

    /**
     * Before the first successful load only the loading view is hidden; after that the error view
     * is shown instead.
     */
    private fun displayError(message: String?) {
        viewState.showMessage(message.orEmpty())

        if (initialState) {
            viewState.hideLoading()
        } else {
            viewState.setErrorVisible(true)
        }
    }

    /**
     * Sends the failure to analytics along with the order params, then shows it.
     */
    private fun reportError(message: String, code: Int) {
        analytics.reportConfigFailed(message, code, interactor.getOrderParams())
        displayError(message = message)
    }

    /**
     * A delivery outside the zone is reported to analytics but never selected.
     */
    fun onDeliverySelected(delivery: Delivery) {
        analytics.reportConfigChangeAddress(interactor.getOrderParams())
        if (delivery.isInDeliveryZone) {
            selectDelivery(delivery)
        }
    }

    fun openDeliveryPicker() {
        // The slot picker replies under changeSlotResultTag, which observeSlotResult handles.
        navigator.goTo(Screens.navigator.deliveryPicker(changeSlotResultTag))
    }

    fun showContent() {
        viewState.hideLoading()
    }

    fun onCloseClick() {
        analytics.reportConfigClose(interactor.getOrderParams())
        navigator.finish()
    }

    fun onAddNewAddress() {
        subscribeNewAddressResult()
        analytics.reportConfigChangeAddress(interactor.getOrderParams())
        navigator.goTo(
            Screens.picker(newAddressResultTag),
            TransitionAnimation.PopFadeTransition
        )
    }

    /**
     * The chosen address reaches the session only here; doneRelay then tells the caller the choice
     * is made.
     */
    fun confirmSelection() {
        analytics.reportConfigChosen(interactor.getOrderParams())
        sessionInteractor.run {
            selectedAddress = selection.selectedAddress
        }
        doneRelay.accept(Unit)
        viewState.hideLoading()
    }

    /**
     * Hides the error view and repeats the initial load; the result flows through the relay
     * subscription, which is still active.
     */
    fun retryLoad() {
        analytics.reportConfigRetry(interactor.getOrderParams())
        viewState.setErrorVisible(false)
        loadSelectedDelivery()
    }

    /**
     * disposables is disposed permanently, while deliveryOptionsDisposables is only cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        deliveryOptionsDisposables.clear()
    }

    /**
     * New items go to the front and are built against the currently selected address id.
     */
    private fun insertAddressItem(delivery: Delivery) {
        val currentItems = currentItems().toMutableList()
        currentItems.add(
            index = 0,
            element = mapper.toUserAddress(
                delivery = delivery,
                userAddressId = selection.selectedAddress?.id
            )
        )
        updateState(
            screenState.copy(
                addressList = currentItems
            )
        )
    }

    /**
     * Bundles one zip result: the address verified, the verification response and the mapped
     * address list.
     */
    private class DeliveryOptionsData(
        val address: Delivery,
        val verify: OrderVerifyResponse,
        val addressList: List<OrderItem>
    )

    /**
     * Order matters here: both subscriptions are made before loadSelectedDelivery pushes the first
     * delivery into the relay.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        analytics.reportConfigAppear(interactor.getOrderParams())
        observeSlotResult()
        subscribeDeliverySelection()
        loadSelectedDelivery()
    }
}
