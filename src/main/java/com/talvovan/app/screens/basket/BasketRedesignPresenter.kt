/*
 * Runs the basket and checkout screen: it loads the current basket together with a checkout
 * verification, maps the result into three observable view states (main screen, tabs and pay
 * button), and keeps the session editor in step with the user's choices. Child screens report back
 * through tagged result streams that are subscribed once when the view first attaches, and most of
 * those results end in another order verification. Verification runs either directly or through a
 * 300 ms debounced relay when item counts change, and its result updates prices, time slots and
 * the pay button. Paying first reloads the basket and stops on unavailable items, may pass through
 * the add-card screen, and hands off to paymentDelegate. When paymentDelegate emits
 * PaymentRequested, the order is verified once more and placed only if the price is unchanged. On
 * a tab switch, the current states are saved into basketStateCache and the new tab's states are
 * restored from it or loaded.
 */
package com.talvovan.app.screens.basket

import ui.state.ActionState
import app.payment3.PaymentOption as AddCardResult
import app.cartorder.CartOrderAnalytics
import app.analytics.category.EventCategory
import app.auth.AuthStorage
import app.basket2.Basket
import app.basket2.DeliveryType
import app.basket2.GroupType
import app.basket2.toOrderType
import app.di.delivery.BasketInjections
import app.basket.presenter.BasketPresenterFactory
import app.basket.ui.BasketAdditionModel
import app.basket.ui.BasketItem
import app.basket.ui.BasketLoadResult
import app.basket.ui.toBasketPromocode
import app.basket.model2.BasketTab
import app.checkout2.FarawayAddressChecker
import app.checkout2.FarawayAddressChoice
import app.checkout2.PaymentPresenter
import com.talvovan.app.screens.info.InfoFragment
import com.talvovan.app.screens.place.PlaceScreenId
import com.talvovan.app.screens.product.DishPlaceInfo
import com.talvovan.architecture.ScopedMvpPresenter
import com.talvovan.alvibex.AlviBexSource
import com.talvovan.client.R
import com.talvovan.pay.PayScreenSource
import com.talvovan.pay.gatewayConfig.QuasaViaPaymentGatewayConfiguration
import com.talvovan.pay.gatewayConfig.DefaultGateway
import org.koin.core.scope.Scope
import styles.SheetStyle as DialogAction
import styles.CloseStyle as DialogIconButton
import app.basket.mapping.toBasketDish
import app.basket.mapping.toDish
import app.product.view.DishSelection
import app.places2.PlaceEventSink
import io.reactivex.rxkotlin.addTo
import app.ui.insets.orZero
import app.ui.insets.setTo
import app.ui.insets.toErrorInfo
import com.jakewharton.rxrelay2.PublishRelay
import app.di5.injectLazy
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.SerialDisposable
import io.reactivex.exceptions.CompositeException
import logging.Logger
import moxy.InjectViewState
import app.navigation4.Router
import checkout.CheckoutResult
import paygateway.PaymentGatewayFactory
import app.payment5.PaymentInfo as PaymentOption
import app.payment5.getPaymentType
import app.basket.model.*
import app.basket.model.BasketEvent as LocationAction
import promo.PromoRepository
import app.delivery2.PromocodeStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import app.resources.AppResources
import app.maps.navigation.MapsNavigationHelper
import ru.pridanor.core.data.model.etc.Location
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import ru.pridanor.core.data.model.etc.user.Socials
import ru.pridanor.core.data.model.responses.ResultResponse
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.neworder.NewOrderResponse
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage
import ru.pridanor.core.extensions.BreadcrumbException
import ru.pridanor.core.utils.TextContainer
import app.scheduler.SchedulerProvider
import app.navigation2.ScreenResults
import app.navigation2.Screens
import app.session.SessionStore
import app.util.wrapCyrillicInGuillemets
import app.ui.bottomsheet.observableState
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/**
 * Moxy presenter for BasketView. The optional tag is the result key under which Unit is sent in
 * onDestroy, so the screen that opened the basket can react when it closes.
 */
@InjectViewState
class BasketRedesignPresenter(
    private val tag: String?,
    private val analytics: CartOrderAnalytics,
    private val appResources: AppResources,
    private val navigator: Router,
    private val authStateRepository: AuthStorage,
    private val resultsBuffer: ScreenResults,
    private val scheduler: SchedulerProvider,
    private val checkFarawayDistanceDelegate: FarawayAddressChecker,
    private val routeMapSelectorDelegate: MapsNavigationHelper,
    private val basketViewStateMapper: BasketPresenterFactory,
    private val basketInteractor: CheckoutInteractor,
    private val paymentDelegate: PaymentPresenter,
    private val eventsConsumer: PlaceEventSink,
    private val basketStateCache: BasketStateRegistry,
    private val localRepository: SessionStore,
    private val paymentGatewayConfigurationFactory: PaymentGatewayFactory,
    private val promocodeRepository: PromoRepository
) : ScopedMvpPresenter<BasketView>() {

    /**
     * basketStateEditor is resolved lazily from this scope on first access. It holds the user's
     * checkout choices (address, delivery type, slot, payment, promocode, comment, persons,
     * change), which this presenter reads and also writes back after each load and verification.
     */
    override val scope: Scope by BasketInjections.BasketScopeInjection.BASKET_SCOPE.lazyScope()
    private val basketStateEditor: BasketSessionInteractor by injectLazy(BasketInjections.BASKET_SESSION_INTERACTOR, scope)

    /**
     * Copied from basketData.paymentTypeCount on each successful load and passed to
     * buildPaymentTypeItem both there and in onCardPicked, so both builds use the same value.
     */
    private var bonusAmount: Int = 0
    /**
     * Null until the first successful load. It is only forwarded to the promocode entry screen
     * when no promocode is applied yet.
     */
    private var socials: Socials? = null

    /**
     * Set by the first pay click and never reset. onBackPressed reads it so that, once the basket
     * is empty, it also unwinds to the main screen.
     */
    private var checkoutStarted = false

    // true once the latest order verification has finished
    private var verifying = false

    /**
     * Allowed payment types from the latest successful load or reload. They are forwarded to the
     * card picker, and a PARTS entry turns on hasPartsPayment.
     */
    private var paymentTypes: List<PaymentType> = emptyList()
    /**
     * Taken from verify.banknoteDenomination and passed unchanged to the change-amount screen and
     * to processPayment.
     */
    private var installmentOptions: List<BigDecimal> = emptyList()

    /**
     * Separate slot for the delivery-options check, filled through setTo instead of being added to
     * disposables like the other subscriptions.
     */
    private val verifyDeliveryOptionsDisposable: SerialDisposable by disposableDelegate()

    /**
     * Fed by changeServiceAmount for dish counts. After a 300 ms debounce, switchMapCompletable
     * drops any verification still running when a newer one starts. For example, three taps 100 ms
     * apart produce one verification, 300 ms after the last tap.
     */
    private val verifyOrderRelay: PublishRelay<BasketItem.BasketServiceModel> = PublishRelay.create()

    /**
     * Each assignment pushes the whole state to viewState.showBasketState, so every change here is
     * a copy followed by a reassignment. The initial isEmpty comes straight from the interactor
     * before anything loads.
     */
    private var state: BasketRedesignViewState by observableState(
        BasketRedesignViewState(isEmpty = basketInteractor.isBasketEmpty()),
        viewState::showBasketState
    )
    /**
     * Pushed to showTabs on every assignment. updateTabs keeps it empty unless there are at least
     * two baskets.
     */
    private var tabsState: BasketTabsViewState by observableState(BasketTabsViewState(), viewState::showTabs)
    /**
     * Pushed to showPayButtonState. The label is rebuilt after each load, each verification and
     * each card pick, and it is replaced by the go-to-shop text when the basket is empty.
     */
    private var payButtonState: BasketPayButtonViewState by observableState(
        BasketPayButtonViewState(),
        viewState::showPayButtonState
    )

    /**
     * Where the response carries a paymentResponse, payment continues in paymentDelegate with the
     * order's details. Its later OrderPlaced event reaches onOrderCreated through
     * handleAddNewCardResult. With no paymentResponse, the order counts as created at once.
     */
    private fun handlePaymentResponse(response: NewOrderResponse) {
        val payment = response.data.paymentResponse
        if (payment != null) {
            val comment = basketStateEditor.comment
            paymentDelegate.openDalneLix(
                response,
                payment,
                basketStateEditor.personsCount,
                !comment.isNullOrEmpty(),
                basketInteractor.place,
                basketInteractor.basketSize,
                basketStateEditor.orderPrice,
                basketStateEditor.requireDeliveryType().toOrderType()
            )
        } else {
            onOrderCreated(response)
        }
    }

    /**
     * Shows the card-saved info only when the delegate reports that the card was saved, and then
     * completes the order flow in the same way as a direct order.
     */
    private fun handleAddNewCardResult(addNewCardResult: PaymentPresenter.PaymentEvent.OrderPlaced) {
        showCardSavedInfo(addNewCardResult.isCardSaved)
        onOrderCreated(addNewCardResult.orderResponse)
    }

    /**
     * Steps in this order: report success for non-online payments, reset the basket, unwind to the
     * main screen, open the new order's screen, then broadcast OrderCreated to place listeners.
     * clearBasket may still load another tab's basket if one remains.
     */
    private fun onOrderCreated(orderResponse: NewOrderResponse) {
        updatePaymentTypes()
        clearBasket()
        val result = orderResponse.data
        navigator.backTo(Screens.main())
        navigator.goTo(Screens.order(result.id))
        eventsConsumer.sendEvent(ActionState.CreatedResult.OrderCreated(orderResponse))
    }

    /**
     * Both promocode screens report under TAG_PROMO_ENTER. The existing-promocode variant opens
     * when one is applied, otherwise the entry screen opens with the user's socials.
     */
    private fun openPromocodeScreen() {
        analytics.reportPromoCode(analyticsBasketInfo)

        if (basketStateEditor.promocode != null) {
            navigator.goTo(Screens.basketFlow().existingPromocodeScreen(TAG_PROMO_ENTER, PromocodeStatus.EXISTS))
        } else {
            navigator.goTo(Screens.basketFlow().promocodeScreen(TAG_PROMO_ENTER, socials))
        }
    }

    /**
     * Called when a final verification had to replace the selected slot. time is the new slot's
     * text, or empty when no slot is left, and it fills the description resource.
     */
    private fun showUpdateTimeSlotDialog(time: String) {
        navigator.goTo(
            Screens.basketFlow().infoScreen(
                "",
                InfoFragment.Content.EmojiContent(
                    title = TextContainer.ResContainer(R.string.basket__update_time_slot_title),
                    desc = TextContainer.ResContainer(R.string.basket__update_time_slot_desc, time),
                    emoji = TextContainer.ResContainer(R.string.basket__update_time_slot_emoji),
                    buttonText = TextContainer.ResContainer(R.string.basket__update_time_slot_button)
                )
            )
        )
    }

    /**
     * Called once from onFirstViewAttach, before the first load, so no child result is missed.
     * Stream subscriptions go into disposables; the faraway and payment delegates keep their own
     * subscriptions and are disposed in onDestroy.
     */
    private fun subscribeToResults() {
        // The basket may become fully empty after the unavailable dishes are removed; in that case
        // the screen closes instead of reloading.
        resultsBuffer.unavailableItemsResults(TAG_UNAVAILABLE_ITEMS)
            .subscribe { unavailable ->
                basketInteractor.removeDishes(unavailable)
                if (basketInteractor.isBasketEmpty()) {
                    navigator.finish()
                } else {
                    loadBasket()
                }
            }
            .addTo(disposables)

        // Only CHANGE_ADDRESS acts, by opening delivery options. KEEP_ADDRESS and a null choice
        // leave everything as it is.
        checkFarawayDistanceDelegate.subscribe { choice ->
            when (choice) {
                FarawayAddressChoice.CHANGE_ADDRESS -> openOptionsScreen()
                FarawayAddressChoice.KEEP_ADDRESS, null -> Unit
            }
        }

        // The comment is kept in state for display, and its chip is rebuilt through the same
        // addition path the user would take.
        resultsBuffer.getDeliveryComment(TAG_COMMENT)
            .subscribe { comment ->
                state = state.copy(comment = comment)
                applyAddition(basketViewStateMapper.buildCommentAddition(comment, COMMENT_ID))
            }
            .addTo(disposables)

        // The emitted value is not used. The recipient is read from the session editor, passed to
        // the interactor, and its chip is removed or rebuilt to match.
        resultsBuffer.getDeliveryPerson(TAG_PERSON)
            .subscribe {
                basketInteractor.updateAnotherPerson(basketStateEditor.anotherPerson)

                if (basketStateEditor.anotherPerson == null) {
                    removeServiceById(NOT_MY_ORDER_ID)
                } else {
                    applyAddition(
                        basketViewStateMapper.buildNotMyOrderAddition(basketStateEditor.anotherPerson, NOT_MY_ORDER_ID)
                    )
                }
            }
            .addTo(disposables)

        // Changed delivery options only require a new verification, which reads the address and
        // type from the session editor.
        resultsBuffer.getDeliveryOptions(TAG_OPTIONS)
            .subscribe { loadOrderVerification() }
            .addTo(disposables)

        // Verification starts before the chip update, and both read the promocode from the session
        // editor. A null promocode removes the chip, and a set one rebuilds it.
        resultsBuffer.getDeliveryPromocode(TAG_PROMO_ENTER)
            .subscribe {
                loadOrderVerification()
                if (basketStateEditor.promocode == null) {
                    removeServiceById(PROMOCODE_ID)
                } else {
                    applyAddition(
                        basketViewStateMapper.buildPromocodeAddition(basketStateEditor.promocode, PROMOCODE_ID)
                    )
                }
            }
            .addTo(disposables)

        // The chosen change is kept until the order price changes or a non-cash payment is picked;
        // both of those set it back to null.
        resultsBuffer.getDeliveryChange(TAG_CHANGE)
            .subscribe { amount ->
                basketStateEditor.selectedChange = amount
            }
            .addTo(disposables)

        // The Cancelled and Finished branches report a failed payment with code 0 and show a
        // message. A PaymentRequested event starts the final verify-and-order step.
        paymentDelegate.subscribe { event ->
            when (event) {
                is PaymentPresenter.PaymentEvent.OrderPlaced -> handleAddNewCardResult(event)
                PaymentPresenter.PaymentEvent.Cancelled -> {
                    val message = appResources.getString(R.string.gpay_error)
                    analytics.reportPayFailed(message, 0, analyticsBasketInfo)
                    navigator.showMessage(TextContainer.ResContainer(R.string.gpay_error))
                }

                is PaymentPresenter.PaymentEvent.LoadingChanged -> state = state.copy(isLoading = event.loading)
                is PaymentPresenter.PaymentEvent.PaymentRequested -> verifyAndPay(event)
                PaymentPresenter.PaymentEvent.Finished -> {
                    val message = appResources.getString(R.string.add_card_timeout)
                    analytics.reportPayFailed(message, 0, analyticsBasketInfo)
                    navigator.showMessage(TextContainer.ResContainer(R.string.add_card_timeout))
                }

                is PaymentPresenter.PaymentEvent.ErrorShown -> showCheckoutFailed(event.errorMessage)
            }
        }

        // Only a ScreenCategory result reloads; any other auth message is ignored.
        resultsBuffer.observeMessage(TAG_AUTH)
            .subscribe { authAction ->
                if (authAction is EventCategory.ScreenCategory) {
                    loadBasketOrShowEmpty()
                }
            }
            .addTo(disposables)

        // A CategorizedDish result sets the dish to the returned amount through the same path as
        // the stepper. A PlainDish result removes the dish, built with count 0.
        resultsBuffer.observeStatus(TAG_DISH_SCREEN)
            .subscribe { product ->
                when (product) {
                    is DishSelection.CategorizedDish -> changeServiceAmount(
                        BasketItem.BasketServiceModel(
                            product.dish.toBasketDish(),
                            basketInteractor.place,
                            product.amount,
                            null,
                            false
                        ),
                        product.amount
                    )

                    is DishSelection.PlainDish -> removeService(
                        BasketItem.BasketServiceModel(
                            product.dish.toBasketDish(),
                            basketInteractor.place,
                            0,
                            null,
                            false
                        )
                    )
                }
            }
            .addTo(disposables)

        // buildVerifyCompletable swallows errors with onErrorComplete, so one failed verification
        // does not end this chain and later count changes still verify.
        verifyOrderRelay
            .debounce(300L, TimeUnit.MILLISECONDS)
            .switchMapCompletable { buildVerifyCompletable() }
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Runs on each successful load. It stops early on unavailable items, writes the loaded choices
     * into the session editor, rebuilds the whole screen state and pay button, and then starts the
     * delivery-options check and a fresh verification.
     */
    private fun applyBasketData(
        basketData: BasketLoadResult,
        verify: CheckoutResult.Success
    ) {
        analytics.reportLoaded(analyticsBasketInfo)
        // Allows paying as soon as data is applied. The verification started at the end of this
        // method sets it back to false until that verification finishes.
        verifying = true

        val basket = basketData.basket

        // handleUnavailable has already opened the unavailable-items screen or started a reload,
        // so nothing from this load is shown.
        if (handleUnavailable(basket)) {
            return
        }

        val delivery = basketData.delivery
        // A selected card and a place are both required here; checkNotNull throws
        // IllegalStateException if either is missing.
        checkNotNull(basketData.selectedCard)
        val place = checkNotNull(basket.place)

        socials = basketData.userContext.socials

        paymentTypes = verify.allowedPaymentTypes
        installmentOptions = verify.banknoteDenomination

        // Must run before the view state is built below, because buildPaymentTypeItem reads the
        // editor's cards and updateTimeInfo reads the editor's delivery type and address.
        updateStateFromBasket(basketData, delivery, verify)

        // Must be assigned before buildPaymentTypeItem below, which reads it.
        bonusAmount = basketData.paymentTypeCount

        // The four fixed ids identify the tableware, promocode, comment and recipient chips among
        // the place's additions. Later clicks and removals are matched against them.
        val additions = basketViewStateMapper.buildAdditions(
            place,
            TABLEWARE_ID,
            PROMOCODE_ID,
            COMMENT_ID,
            NOT_MY_ORDER_ID
        )
        val dishGroups = basketViewStateMapper.groupBasketItems(basket)

        // With no slot page or no slot, nothing is selected or shown here; updateStateFromBasket,
        // called above, already stored the same first page and slot using firstOrNull.
        val timeSlots = verify.timeSlots.firstOrNull()

        // Only the first slot of the first page is used. This is the same slot that
        // updateStateFromBasket stored in the editor, so the interactor and the editor agree.
        val timeSlot = timeSlots?.slots?.firstOrNull()
        if (timeSlots != null && timeSlot != null) {
            basketInteractor.selectTimeSlot(timeSlots, timeSlot)

            updateTimeInfo(
                place = place,
                estimatedDeliveryTime = verify.estimatedDeliveryTime ?: "",
                estimatedTakeawayTime = verify.estimatedTakeawayTime ?: "",
                timePage = timeSlots,
                timeSlot = timeSlot
            )
        }

        // selectedAdditions is reset to empty on every load, so chips chosen earlier are cleared.
        // The clear button shows only when exactly one basket tab exists.
        state = state.copy(
            mainPlace = basketViewStateMapper.buildPlaceInfo(place),
            additionsHeader = basketViewStateMapper.buildAddToBasketButton(additions),
            selectedAdditions = listOf(),
            paymentCheckoutField = basketViewStateMapper.buildPaymentTypeItem(basketData.selectedCard, bonusAmount, basketStateEditor.cards),
            additions = additions,
            dishes = dishGroups,
            subtotals = verify.subtotals,
            finalPrice = verify.finalPrice,
            comment = basketStateEditor.comment,
            isShowClearButton = basketInteractor.tabs.size == 1,
            isPriceBiggerThanMin = isOrderAffordable(verify),
            presents = verify.presents,
            estimatedDeliveryTime = verify.estimatedDeliveryTime,
            estimatedTakeawayTime = verify.estimatedTakeawayTime,
            highDemand = verify.highDemand,
            hasPartsPayment = paymentTypes.contains(PaymentType.PARTS),
        )
        // The label combines the selected card, the final price and the minimum amount with the
        // value of the last subtotal. Missing prices count as zero.
        payButtonState = payButtonState.copy(
            name = basketViewStateMapper.buildPayButtonText(
                basketData.selectedCard,
                verify.finalPrice.orZero(),
                verify.minOrderAmount.orZero(),
                getFirstTimeSlotText(verify),
            ),
            icon = basketViewStateMapper.buildPaymentIconRes(basketData.selectedCard)
        )
        // The view receives both location actions. They return through onLocationPermissionResult
        // and run only if the user accepts.
        viewState.showPageSources(LocationAction.CheckFaraway, LocationAction.ShowRouteDistance)

        // The availability check may change the editor's delivery type after the verification
        // below has started, since the two run independently.
        verifyDeliveryOptions(delivery)
        loadOrderVerification()
    }

    /**
     * Marks the screen as failed so the view can offer a retry (onRefresh), after logging and
     * reporting the resolved message and code.
     */
    private fun onBasketLoadError(message: String, code: Int, error: Throwable) {
        Logger.logError(error)
        analytics.reportFailed(message, code, analyticsBasketInfo)
        state = state.copy(isError = true)
    }

    /**
     * Compares the minimum with price, not finalPrice, and treats missing values as zero. For
     * example, a minimum of 500 with a price of 450 gives false, and a pay click then opens the
     * place screen. A Failure result never blocks.
     */
    private fun isOrderAffordable(verify: CheckoutResult): Boolean =
        if (verify is CheckoutResult.Success) {
            verify.minOrderAmount.orZero() <= verify.price.orZero()
        } else {
            true
        }

    /**
     * Nothing happens without a selected address. The check result later arrives through the
     * faraway delegate's subscription.
     */
    private fun checkFarawayDistance() {
        // The editor's address is set before the permission request; state.userAddress only after verify.
        val delivery = basketStateEditor.selectedAddress
        if (delivery != null) {
            checkFarawayDistanceDelegate.checkAddressDistance(delivery.address, delivery.toLocation())
        }
    }

    /**
     * The place has no coordinates when it returns early. Otherwise an android Location with an
     * empty provider name carries the coordinates, and every distance text emitted goes to the
     * view.
     */
    private fun showRouteDistance() {
        val location = basketInteractor.place.coordinates ?: return
        routeMapSelectorDelegate.observeDistanceText(android.location.Location("").apply { latitude = location.latitude; longitude = location.longitude })
            .subscribe { viewState.showDistance(it) }
            .addTo(disposables)
    }

    /**
     * Delivery type and address are filled only when unset, so the user's earlier choices survive
     * reloads. Cards, payment, recipient, slot, promocode, price, payment id and gateway are
     * overwritten from the load.
     */
    private fun updateStateFromBasket(
        basketData: BasketLoadResult,
        delivery: Delivery,
        verify: CheckoutResult.Success
    ) {
        basketStateEditor.cards = basketData.cards
        basketStateEditor.selectedPayment = basketData.selectedCard
        basketStateEditor.anotherPerson = basketData.basket.persons

        if (basketStateEditor.deliveryType == null) {
            basketStateEditor.deliveryType = basketInteractor.orderType
        }

        if (basketStateEditor.selectedAddress == null) {
            basketStateEditor.selectedAddress = delivery
        }

        basketStateEditor.timeSlotsPage = verify.timeSlots.firstOrNull()
        basketStateEditor.timeSlot = basketStateEditor.timeSlotsPage?.slots?.firstOrNull()
        basketStateEditor.promocode = verify.promoInfo?.toBasketPromocode()

        // The change amount only makes sense for one price. For example, if the stored orderPrice
        // is 1000 and the new finalPrice is 1100, the selected change is cleared.
        val finalPrice = verify.finalPrice
        if (basketStateEditor.orderPrice != finalPrice) {
            basketStateEditor.selectedChange = null
        }
        basketStateEditor.orderPrice = finalPrice.orZero()
        basketStateEditor.paymentId = verify.paymentId
        // The gateway configuration is built from the verify response. isQuasaViaSelected and the
        // add-card screen read it later.
        basketStateEditor.paymentGateway = paymentGatewayConfigurationFactory.createGateway(verify.paymentGateway)
    }

    /**
     * Reports a successful payment only when the stored method is not ONLINE.
     */
    private fun updatePaymentTypes() {
        if (localRepository.paymentMethod?.getPaymentType() != PaymentType.ONLINE) {
            analytics.reportPaySuccess(analyticsBasketInfo)
        }
    }

    /**
     * Builds the delivery/time line from the editor's type and address plus the given slot. Empty
     * strings stand in for missing estimated times.
     */
    private fun updateTimeInfo(
        place: BasketMainPlace,
        estimatedDeliveryTime: String,
        estimatedTakeawayTime: String,
        timePage: TimeSlotsPage,
        timeSlot: TimeSlot
    ) {
        val deliveryType = basketStateEditor.requireDeliveryType()
        val timeInfo = basketViewStateMapper.buildDeliveryAddressItem(
            deliveryType,
            basketStateEditor.requireSelectedAddress(),
            place,
            estimatedDeliveryTime,
            estimatedTakeawayTime,
            timePage,
            timeSlot
        )
        state = state.copy(deliveryTypeDescription = timeInfo)
    }

    /**
     * The interactor's time slot is written both before and after setOrderType, so the slot
     * remains set after the type changes.
     */
    private fun updateDeliveryState() {
        // Runs after every successful verification. It reads the type, page and slot from the
        // editor, so whatever handleVerifyResult just changed is applied here.
        val deliveryType = basketStateEditor.requireDeliveryType()
        val timePage = basketStateEditor.requireTimeSlotsPage()
        val timeSlot = basketStateEditor.requireTimeSlot()
        basketInteractor.selectTimeSlot(timePage, timeSlot)
        // Uses the estimated times that handleVerifyResult copied into state just before this
        // call.
        val timeInfo = basketViewStateMapper.buildDeliveryAddressItem(
            deliveryType,
            basketStateEditor.requireSelectedAddress(),
            basketInteractor.place,
            state.estimatedDeliveryTime ?: "",
            state.estimatedTakeawayTime ?: "",
            timePage,
            timeSlot
        )
        basketInteractor.setOrderType(deliveryType)
        basketInteractor.selectTimeSlot(timePage, timeSlot)
        // deliveryType is shown only when the switch is allowed, following the flag set by
        // verifyDeliveryOptions.
        state = state.copy(
            deliveryType = if (!basketStateEditor.isCanChangeDeliveryType) null else deliveryType,
            deliveryTypeDescription = timeInfo,
            userAddress = basketStateEditor.requireSelectedAddress()
        )
    }

    /**
     * Actions run in list order; each one is independent of the others.
     */
    private fun handleLocationActions(source: List<LocationAction>) {
        for (action in source) {
            when (action) {
                LocationAction.CheckFaraway -> checkFarawayDistance()
                LocationAction.ShowRouteDistance -> showRouteDistance()
            }
        }
    }

    /**
     * Recomputed on each access, so every report carries the current persons count and whether a
     * comment exists.
     */
    private val analyticsBasketInfo
        get() = basketInteractor.buildOrderParams(
            basketStateEditor.personsCount,
            !basketStateEditor.comment.isNullOrEmpty()
        )

    /**
     * The listener is registered before navigating, so the picker's first result is caught.
     */
    private fun openAlviBex() {
        navigator.addResultListener(TAG_CARD_PICKER, ::onCardPicked)
        navigator.goTo(
            Screens.basketFlow().alviBexScreen(
                TAG_CARD_PICKER,
                paymentTypes,
                AlviBexSource.ORDER,
                basketStateEditor.requirePaymentId().onlineId
            )
        )
    }

    /**
     * Steps in this order: update the payment line, update the pay button (only when above the
     * minimum), store the payment, ask for change on cash or clear it otherwise, then verify
     * again.
     */
    private fun onCardPicked(result: Any) {
        // Results are one-shot, and the picker stays open after sending one for a deleted card.
        navigator.addResultListener(TAG_CARD_PICKER, ::onCardPicked)
        if (result !is PaymentOption) return
        state = state.copy(paymentCheckoutField = basketViewStateMapper.buildPaymentTypeItem(result, bonusAmount, basketStateEditor.cards))
        if (state.isPriceBiggerThanMin) {
            // Here the minimum is passed as zero and the slot text as null, so this label can
            // differ from the one built after a full verification until the next verification
            // rebuilds it.
            payButtonState = payButtonState.copy(
                name = basketViewStateMapper.buildPayButtonText(
                    result,
                    basketStateEditor.orderPrice,
                    BigDecimal.ZERO,
                    null
                ),
                icon = basketViewStateMapper.buildPaymentIconRes(result)
            )
        }
        basketStateEditor.selectedPayment = result
        // Only a CASH PaymentInfoPayment asks for change; the amount returns under TAG_CHANGE.
        if (result is PaymentOption.PaymentInfoPayment && result.paymentType == PaymentType.CASH) {
            val changeAmountScreen = Screens.basketFlow().changeAmountScreen(
                TAG_CHANGE,
                basketStateEditor.orderPrice,
                installmentOptions,
            )
            navigator.goTo(changeAmountScreen)
        } else {
            basketStateEditor.selectedChange = null
        }
        loadOrderVerification()
    }

    private fun openPodeliInfo() {
        // The listener is registered before navigating; the result handler below ignores what it
        // receives.
        navigator.addResultListener(TAG_PODELI_INFO, ::onPodeliInfoResult)
        navigator.goTo(Screens.basketFlow().podeliInfoScreen(TAG_PODELI_INFO))
    }

    private fun onPodeliInfoResult(result: Any) {
    }

    private fun openPersonScreen() {
        analytics.reportRecipient(analyticsBasketInfo)
        navigator.goTo(Screens.basketFlow().personScreen(TAG_PERSON))
    }

    private fun openCommentScreen() {
        analytics.reportComment(analyticsBasketInfo)
        navigator.goTo(Screens.basketFlow().commentScreen(TAG_COMMENT))
    }

    private fun openOptionsScreen() {
        navigator.goTo(Screens.basketFlow().deliveryOptionsScreen(TAG_OPTIONS))
    }

    /**
     * Reached from onPayClick when the order is below the minimum. Nothing opens if no place has
     * been loaded into state yet.
     */
    private fun openPlaceScreen() {
        analytics.reportOrderAmount(analyticsBasketInfo)

        val placeId = state.mainPlace?.id
        if (placeId != null) {
            navigator.goTo(Screens.place(PlaceScreenId.PlaceId(placeId)))
        }
    }

    /**
     * newRootChain rebuilds the stack as main screen followed by the place, instead of pushing the
     * place onto the basket.
     */
    fun openPlaceDetails(placeId: String) {
        analytics.reportShop(analyticsBasketInfo)
        navigator.newRootChain(Screens.main(), Screens.place(PlaceScreenId.PlaceId(placeId)))
    }

    /**
     * Only the comment, promocode and recipient chips open screens; other ids are ignored.
     */
    fun onAdditionClick(addition: BasketItem.DeletableAddition) {
        when (addition.itemId) {
            COMMENT_ID -> openCommentScreen()
            PROMOCODE_ID -> openPromocodeScreen()
            NOT_MY_ORDER_ID -> openPersonScreen()
        }
    }

    fun onPodeliInfoClick() {
        openPodeliInfo()
    }

    /**
     * Subtotals without info are not clickable. Otherwise the info value becomes the emoji, the
     * key becomes the title and the info text becomes the description.
     */
    fun onSubtotalClick(subtotal: checkout.Subtotal) {
        val info = subtotal.info ?: return

        analytics.reportDeposit(analyticsBasketInfo)

        val header = TextContainer.fromString(info.value)
        val content = TextContainer.fromString(info.key)
        val description = TextContainer.fromString(info.info)

        val screen = Screens.basketFlow().infoScreen(
            TAG_SUBTOTAL_INFO,
            InfoFragment.Content.EmojiContent(
                title = content,
                desc = description,
                emoji = header
            )
        )

        navigator.goTo(screen)
    }

    /**
     * The matching editor field is cleared before the chip is removed. Ids other than these three,
     * such as tableware, only reach removeService.
     */
    fun onAdditionRemoved(addition: BasketItem.DeletableAddition) {
        when (addition.itemId) {
            COMMENT_ID -> {
                analytics.reportDeleteComment(analyticsBasketInfo)
                basketStateEditor.comment = null
            }

            PROMOCODE_ID -> {
                analytics.reportDeletePromoCode(analyticsBasketInfo)
                basketStateEditor.promocode = null
            }

            NOT_MY_ORDER_ID -> {
                analytics.reportDeleteRecipient(analyticsBasketInfo)
                basketStateEditor.anotherPerson = null
            }
        }
        removeService(addition)
    }

    fun onTabSelected(basketTab: BasketTab) {
        // The outgoing basket's state, pay button and editor are saved under its place before the
        // tab changes, so returning to it restores them without a load.
        basketStateCache.putState(basketInteractor.place, state, payButtonState, basketStateEditor)
        basketInteractor.selectTab(basketTab, basketTab.position)
        updateTabs()

        val basket = basketStateCache.getState(basketTab.id)
        // The comment is taken from the cached state, or reset to empty when the tab has no cache.
        basketStateEditor.comment = basket?.basketState?.comment ?: ""

        if (basket != null) {
            state = basket.basketState
            payButtonState = basket.payButtonState
            basketStateEditor.copyFrom(basket.sessionInteractor)
        } else {
            loadBasket()
        }
    }

    fun onOptionsClick() {
        analytics.reportAddress(analyticsBasketInfo)
        navigator.goTo(Screens.basketFlow().optionsScreen(TAG_OPTIONS))
    }

    fun onRefresh() {
        analytics.reportRetry(analyticsBasketInfo)
        loadBasket()
    }

    /**
     * Only a CARD model opens the payment picker; other kinds do nothing.
     */
    fun onDeliveryAction(state: CardModel) {
        when (state.kind) {
            CardModelType.CARD -> {
                analytics.reportHowPay(analyticsBasketInfo)
                openAlviBex()
            }

            else -> {}
        }
    }

    /**
     * Only PLACE groups act. requireNotNull throws IllegalArgumentException if such a group has no
     * placeId.
     */
    fun openDeliveryState(state: CategoryState) {
        when (state.groupType) {
            GroupType.PLACE -> {
                val placeId = requireNotNull(state.placeId)
                openPlaceDetails(placeId)
            }

            GroupType.SERVICE_CATEGORY, GroupType.UNKNOWN -> {}
            else -> {}
        }
    }

    fun onDeliveryTabClick() {
        analytics.reportAddress(analyticsBasketInfo)
        openOptionsScreen()
    }

    /**
     * The confirmation shows the place name wrapped in guillemets. Accepting dismisses the sheet
     * and then clears the basket.
     */
    fun onClearBasketClick() {
        val positiveText = TextContainer.ResContainer(R.string.basket__clear_basket_button_text)
        val dialogTitle = TextContainer.ResContainer(R.string.basket__clear_basket_header)
        val placeName = TextContainer.ResContainer(
            R.string.basket__clear_basket_title,
            basketInteractor.place.placeName.wrapCyrillicInGuillemets()
        )
        val dialogMessage = TextContainer.ResContainer(R.string.basket__clear_basket_description)

        navigator.showBottomSheet(
            DialogAction.Accept(positiveText),
            DialogIconButton(
                DialogIconButton.Position.TOP_LEFT,
                R.attr.textMoon,
                TextContainer.ResContainer(R.string.basket__clear_basket_close)
            ),
            dialogTitle,
            placeName,
            dialogMessage
        ) {
            it.dismiss()
            clearBasket()
        }
    }

    /**
     * The screen always finishes. An empty basket after a started checkout also unwinds to main,
     * and a close is reported only for a non-empty basket, split by anonymous or signed-in user.
     */
    fun onBackPressed() {
        navigator.finish()
        if (basketInteractor.isBasketEmpty() && checkoutStarted) {
            navigator.backTo(Screens.main())
        }
        if (!basketInteractor.isBasketEmpty()) {
            if (authStateRepository.isAnonymous) {
                analytics.reportAnonClose(analyticsBasketInfo)
            } else {
                analytics.reportClose(analyticsBasketInfo)
            }
        }
    }

    fun onClearBasketMenuClick() {
        onClearBasketClick()
    }

    /**
     * The delivery type picks which options screen opens; both report under TAG_OPTIONS. A null or
     * any other type does nothing.
     */
    fun onDeliveryOptionsClick() {
        when (basketStateEditor.deliveryType) {
            DeliveryType.DELIVERY -> navigator.goTo(Screens.basketFlow().deliveryOptionsScreen(TAG_OPTIONS))
            DeliveryType.TAKEAWAY -> navigator.goTo(Screens.basketFlow().takeawayOptionsScreen(TAG_OPTIONS))
            else -> return
        }
    }

    /**
     * Only DELIVERY and TAKEAWAY are accepted. The verification clears the slot, so the first slot
     * offered for the new type is chosen.
     */
    fun onDeliveryTypeChanged(deliveryType: DeliveryType) {
        when (deliveryType) {
            DeliveryType.DELIVERY -> analytics.reportOrderTypeDelivery(basketInteractor.buildPlaceInfo())
            DeliveryType.TAKEAWAY -> analytics.reportOrderTypeTakeaway(basketInteractor.buildPlaceInfo())
            else -> return
        }
        basketStateEditor.deliveryType = deliveryType
        loadOrderVerification(true)
    }

    /**
     * Opens the dish card for a basket item. Tableware and items whose dish or place cannot be
     * found do nothing. Missing coordinates become 0.0 in both locations.
     */
    fun onDeliveryAddressChoice(basketServiceModel: BasketItem.BasketServiceModel) {
        if (basketServiceModel.itemId == TABLEWARE_ID) return
        val dish = basketInteractor.findBasketItem(basketServiceModel.itemId, basketServiceModel.addonsFingerprint) ?: return
        val place = basketInteractor.findPlace(dish.placeId) ?: return

        analytics.reportItemOpenCard(dish.name, dish.dishId, analyticsBasketInfo)

        val delivery = basketStateEditor.selectedAddress
        val dishPlaceInfo = DishPlaceInfo(
            place.id,
            null,
            place.name,
            Location(place.coordinates?.latitude.orZero(), place.coordinates?.longitude.orZero()),
            Location(delivery?.latitude.orZero(), delivery?.longitude.orZero()),
            false
        )

        navigator.goTo(
            Screens.basketFlow().dishScreen(
                dish.toDish(),
                dish.group.name,
                dishPlaceInfo,
                TAG_DISH_SCREEN,
                true
            )
        )
    }

    /**
     * The three special chips open their screens; any other addition is selected directly.
     */
    fun onAdditionSelected(addition: BasketAdditionModel) {
        when (addition.itemId) {
            COMMENT_ID -> openCommentScreen()
            PROMOCODE_ID -> openPromocodeScreen()
            NOT_MY_ORDER_ID -> openPersonScreen()
            else -> applyAddition(addition)
        }
    }

    /**
     * Tableware is removed without asking; dishes need a yes in the alert first.
     */
    fun onRemoveServiceClick(service: BasketItem.BasketServiceModel) {
        if (service.itemId == TABLEWARE_ID) {
            removeService(service)
        } else {
            navigator.showAlertDialog(
                title = TextContainer.ResContainer(R.string.dish_removing),
                message = TextContainer.fromRes(R.string.dish_remove_confirm, service.name),
                positiveButtonText = TextContainer.ResContainer(R.string.yes),
                negativeButtonText = TextContainer.ResContainer(R.string.no),
                positiveButtonAction = { dialog, _ ->
                    removeService(service)
                    dialog.dismiss()
                },
                negativeButtonAction = { dialog, _ -> dialog.dismiss() }
            )
        }
    }

    /**
     * Returns only when highDemand is exactly false, so a null value still opens the info screen.
     */
    fun showHighDemandInfo() {
        if (state.highDemand == false) return
        navigator.goTo(
            Screens.basketFlow().infoScreen(
                "",
                InfoFragment.Content.ImageContent(
                    title = TextContainer.fromRes(R.string.basket__hight_demand_title),
                    desc = TextContainer.fromRes(R.string.basket__hight_demand_description),
                    image = InfoFragment.Content.Icon.ResIcon(
                        R.drawable.ic_lightning,
                        R.attr.impactPurple
                    )
                )
            )
        )
    }

    /**
     * Like loadBasket, but it never uses the pending promo, shows no loading flag, and on success
     * only refreshes payment types and hasPartsPayment instead of applying the whole basket.
     */
    fun reloadBasket() {
        state = state.copy(isError = false)
        val single = basketInteractor.loadCheckout(basketStateEditor.promocode?.promo, false)
            .observeOn(scheduler.uiScheduler())
            .doOnSubscribe { }
            .doFinally { }
        // The breadcrumb is created here, when the call is made, and joined to any error through
        // CompositeException, so the logged error carries both.
        val breadcrumb = BreadcrumbException()
        single.observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { error: Throwable ->
                Single.error<BasketLoadResult>(CompositeException(error, breadcrumb))
            }
            .subscribe(
                { basketResult ->
                    when (val verify = basketResult.verify) {
                        is CheckoutResult.Success -> {
                            paymentTypes = verify.allowedPaymentTypes
                            state = state.copy(hasPartsPayment = paymentTypes.contains(PaymentType.PARTS))
                        }

                        is CheckoutResult.Failure -> removeServiceFromBasket(
                            verify.errorMessage,
                            verify.errorCode,
                            basketResult.promocode
                        )
                        null -> state = state.copy(isError = true)
                    }
                },
                { throwable ->
                    Logger.logError(throwable)
                    val error = throwable.toErrorInfo()
                    onBasketLoadError(appResources.resolve(error.message), error.code, error.throwable)
                }
            )
            .addTo(disposables)
    }

    fun selectPreviousTab(tab: BasketTab, currentPosition: Int) {
        // Moves the tab one position left; for example, from position 2 it moves to 1. The tab
        // list is then republished.
        basketInteractor.moveTab(tab, currentPosition - 1)
        updateTabs()
    }

    fun selectNextTab(tab: BasketTab, currentPosition: Int) {
        basketInteractor.moveTab(tab, currentPosition + 1)
        updateTabs()
    }

    private fun updateTabs() {
        // A single basket shows no tabs: with one basket the list is empty, and with two or more
        // all are shown.
        val tabs = basketInteractor.tabs.takeIf { it.size > 1 }
        tabsState = tabsState.copy(tabs = tabs ?: emptyList())
    }

    /**
     * Checks run in this order: anonymous users go to auth, an empty basket shows the empty state,
     * taps during a verification are dropped, and an order below the minimum opens the place
     * screen. Only then is the basket reloaded for the selected address.
     */
    fun onPayClick() {
        checkoutStarted = true

        if (authStateRepository.isAnonymous) {
            if (!basketInteractor.isBasketEmpty()) {
                analytics.reportAnonLogin(analyticsBasketInfo)
            }
            navigator.goTo(Screens.auth(TAG_AUTH))
        } else if (state.isEmpty) {
            viewState.showEmptyBasket()
        } else {
            // verifying is false while a verification is running, so a tap at that moment is
            // ignored and the user taps again.
            if (!verifying) return
            if (!state.isPriceBiggerThanMin) {
                openPlaceScreen()
            } else {
                analytics.reportPay(analyticsBasketInfo)

                // The reload rechecks availability just before paying; handleUnavailable stops the
                // flow if any item changed.
                val single = basketInteractor.loadBasket(basketStateEditor.requireSelectedAddress())
                    .observeOn(scheduler.uiScheduler())
                    .doOnSubscribe { state = state.copy(isLoading = true) }
                    .doFinally { state = state.copy(isLoading = false) }
                val breadcrumb = BreadcrumbException()
                single.observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext { error: Throwable ->
                        Single.error<Basket>(CompositeException(error, breadcrumb))
                    }
                    .subscribe(
                        { basket ->
                            if (!handleUnavailable(basket)) {
                                // A new card on the QuasaVia gateway first goes through the
                                // add-card screen, whose result supplies the cryptogram to
                                // submitPayment. Every other option pays directly. paymentDelegate
                                // then emits PaymentRequested, which leads to verifyAndPay.
                                if (isQuasaViaSelected()) {
                                    openAddCardScreen()
                                } else {
                                    submitPayment()
                                }
                            }
                        },
                        { error ->
                            Logger.logError(error)
                            val errorInfo = error.toErrorInfo()
                            state = state.copy(isError = true)
                            navigator.showMessage(
                                TextContainer.StringTextContainer(appResources.resolve(errorInfo.message))
                            )
                        }
                    )
                    .addTo(disposables)
            }
        }
    }

    /**
     * A denied permission drops the actions without running them.
     */
    fun onLocationPermissionResult(isAccepted: Boolean, source: List<LocationAction>) {
        if (isAccepted) {
            handleLocationActions(source)
        }
    }

    /**
     * Both a new card and a QuasaVia gateway configuration are required.
     */
    private fun isQuasaViaSelected(): Boolean =
        basketStateEditor.selectedPayment == PaymentOption.NewCardInfo &&
            basketStateEditor.paymentGateway is QuasaViaPaymentGatewayConfiguration

    /**
     * Unavailable items open a screen; its result is handled in subscribeToResults, which removes
     * them and then finishes or reloads. Items with unavailable addons are written back and reloaded
     * at once. Both can happen for one basket. A true result tells callers to stop.
     */
    private fun handleUnavailable(basket: Basket): Boolean {
        val hasUnavailable = basket.unavailable.isNotEmpty()
        val hasOutdated = basket.unavailableAdditions.isNotEmpty()
        if (hasUnavailable) {
            navigator.goTo(Screens.basketFlow().unavailableItemsScreen(TAG_UNAVAILABLE_ITEMS, basket.unavailable))
        }
        if (hasOutdated) {
            basketInteractor.updateBasket(basket)
            loadBasket()
        }
        return hasOutdated || hasUnavailable
    }

    /**
     * An empty basket skips loading and turns the pay button into a go-to-shop label with no icon.
     */
    private fun loadBasketOrShowEmpty() {
        if (basketInteractor.isBasketEmpty()) {
            state = state.copy(isEmpty = true)
            payButtonState = payButtonState.copy(
                name = appResources.getString(R.string.basket__empty_go_to_shop),
                icon = null
            )
        } else {
            analytics.reportAppear(analyticsBasketInfo)
            updateTabs()
            loadBasket()
        }
    }

    /**
     * resetBasket may leave other baskets in place; in that case the default tab is selected and
     * loaded.
     */
    private fun clearBasket() {
        basketInteractor.resetBasket()
        if (basketInteractor.isBasketEmpty()) {
            viewState.showEmptyBasket()
        } else {
            switchToNextBasket()
        }
    }

    private fun switchToNextBasket() {
        basketInteractor.selectDefaultTab()
        updateTabs()
        loadBasket()
    }

    /**
     * Every load clears the error flag first. Passing false, as removeServiceFromBasket does after
     * dropping a promocode, tells loadCheckout not to use the pending promo.
     */
    private fun loadBasket(withPendingPromo: Boolean = true) {
        state = state.copy(isError = false)
        val single = basketInteractor.loadCheckout(basketStateEditor.promocode?.promo, withPendingPromo)
            .observeOn(scheduler.uiScheduler())
            .doOnSubscribe { state = state.copy(isLoading = true) }
            .doFinally { state = state.copy(isLoading = false) }
        val breadcrumb = BreadcrumbException()
        single.observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { error: Throwable ->
                Single.error<BasketLoadResult>(CompositeException(error, breadcrumb))
            }
            .subscribe(
                { basketResult ->
                    when (val verify = basketResult.verify) {
                        is CheckoutResult.Success -> applyBasketData(basketResult, verify)
                        is CheckoutResult.Failure -> removeServiceFromBasket(
                            verify.errorMessage,
                            verify.errorCode,
                            basketResult.promocode
                        )
                        null -> state = state.copy(isError = true)
                    }
                },
                { throwable ->
                    Logger.logError(throwable)
                    val error = throwable.toErrorInfo()
                    onBasketLoadError(appResources.resolve(error.message), error.code, error.throwable)
                }
            )
            .addTo(disposables)
    }

    /**
     * Additions are only unselected in the view state. Dishes are reported and removed from the
     * basket itself.
     */
    private fun removeService(service: BasketItem) {
        if (service.isAddition) {
            removeServiceById(service.itemId)
        } else {
            analytics.reportItemRemoved(service.name, service.itemId, analyticsBasketInfo)
            removeBasketService(service)
        }
    }

    /**
     * There are three outcomes: no baskets left closes the screen, an empty current basket moves
     * to the next one, and otherwise the dishes are regrouped and verified again.
     */
    private fun removeBasketService(service: BasketItem) {
        basketInteractor.removeService(service)
        if (basketInteractor.isBasketEmpty()) {
            navigator.finish()
        } else if (basketInteractor.isCurrentBasketEmpty()) {
            switchToNextBasket()
        } else {
            state = state.copy(dishes = basketViewStateMapper.groupBasketItems(basketInteractor.basket))
            loadOrderVerification()
        }
    }

    private fun removeServiceById(serviceId: String) {
        // Marks the chip unselected, resets persons to 0 for tableware, and drops the chip from
        // the selected list, rebuilding the header from the new additions.
        val additions = state.additions.toMutableList()
        val index = additions.indexOfFirst { it.itemId == serviceId }
        additions[index] = additions[index].copy(isSelected = false)
        if (serviceId == TABLEWARE_ID) basketStateEditor.personsCount = 0

        val services = state.selectedAdditions.filter { it.itemId != serviceId }
        state = state.copy(
            additionsHeader = basketViewStateMapper.buildAddToBasketButton(additions),
            additions = additions,
            selectedAdditions = services
        )
    }

    /**
     * doOnError in buildVerifyMaybe has already set the error flag, so swallowing the error here
     * only keeps subscribers such as the relay chain alive.
     */
    private fun buildVerifyCompletable(isNeedClearTimeSlot: Boolean = false): Completable =
        buildVerifyMaybe(isNeedClearTimeSlot = isNeedClearTimeSlot)
            .ignoreElement()
            .onErrorComplete()

    /**
     * The editor's delivery type is pushed into the interactor before the request, so the
     * verification uses the current choice. While it runs, verifying is false. When
     * handleVerifyResult returns false, the Maybe completes empty, so applyVerifyResult and the
     * caller's success handler are skipped.
     */
    private fun buildVerifyMaybe(
        isFinalVerify: Boolean = false,
        isNeedClearTimeSlot: Boolean = false,
    ): Maybe<CheckoutResult> =
        basketInteractor.apply { basketStateEditor.deliveryType?.let(::setOrderType) }.loadVerifyInfo(basketStateEditor.promocode?.promo, basketStateEditor.selectedAddress)
            .observeOn(scheduler.uiScheduler())
            .doOnSubscribe { verifying = false }
            .doFinally { verifying = true }
            .flatMapMaybe {
                if (handleVerifyResult(it, isFinalVerify, isNeedClearTimeSlot)) Maybe.just(it) else Maybe.empty()
            }
            .doOnSuccess { applyVerifyResult(it) }
            .doOnError {
                state = state.copy(isError = true)
            }

    /**
     * The promocode is sent as an empty string when none is applied. Each response can move the
     * editor's delivery type to a fallback and sets whether the delivery/takeaway switch is shown.
     */
    private fun verifyDeliveryOptions(delivery: Delivery) {
        val single = basketInteractor
            .verifyOrder(basketStateEditor.promocode?.promo ?: "", delivery)
            .subscribeOn(scheduler.ioScheduler())
            .observeOn(scheduler.uiScheduler())
        val breadcrumb = BreadcrumbException()
        single.observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { error: Throwable ->
                Single.error(CompositeException(error, breadcrumb))
            }
            .subscribe(
                { response ->
                    val isDeliveryAvailable = response.orderVerifyList.deliveryOrderVerify is ResultResponse.Success<*>
                    val isTakeawayAvailable = response.orderVerifyList.takeawayOrderVerify is ResultResponse.Success<*>
                    val deliveryType = basketStateEditor.deliveryType
                    // Fallbacks: DELIVERY that is unavailable becomes COURIER, and TAKEAWAY that
                    // is unavailable becomes DELIVERY. The new type is used by later
                    // verifications.
                    if (deliveryType == DeliveryType.DELIVERY && !isDeliveryAvailable) {
                        basketStateEditor.deliveryType = DeliveryType.COURIER
                    } else if (deliveryType == DeliveryType.TAKEAWAY && !isTakeawayAvailable) {
                        basketStateEditor.deliveryType = DeliveryType.DELIVERY
                    }
                    // A null deliveryType in state hides the switch; updateDeliveryState follows
                    // the same rule through isCanChangeDeliveryType.
                    state = if (isDeliveryAvailable && isTakeawayAvailable) {
                        basketStateEditor.isCanChangeDeliveryType = true
                        state.copy(deliveryType = basketStateEditor.deliveryType)
                    } else {
                        basketStateEditor.isCanChangeDeliveryType = false
                        state.copy(deliveryType = null)
                    }
                },
                { error -> Logger.logError(error) }
            )
            .setTo(verifyDeliveryOptionsDisposable)
    }

    fun changeServiceAmount(
        service: BasketItem.BasketServiceModel,
        amount: Int
    ) {
        // Tableware only changes the persons count and the counts on selected service models, with
        // no verification. Dishes change the basket itself and verify through the debounced relay.
        if (service.isAddition && service.itemId == TABLEWARE_ID) {
            basketStateEditor.personsCount = amount
            val updatedServices = state.selectedAdditions.map {
                if (it is BasketItem.BasketServiceModel) {
                    it.copy(count = amount)
                } else {
                    it
                }
            }
            // pending is set on the copy before assignment, so the view already sees the pending
            // flag.
            state = state.copy(selectedAdditions = updatedServices).apply { pending = true }
        } else {
            // The analytics label compares the new amount with the current count. For example, 2 →
            // 3 gives "added", while 3 → 2, or an equal amount, gives "removed".
            val difference = if (amount > basketInteractor.getServiceCount(service)) {
                "added"
            } else {
                "removed"
            }

            analytics.reportItemCountChanged(service.name, service.itemId, difference, analyticsBasketInfo)

            basketInteractor.changeServiceAmount(service, amount)
            state = state.copy(
                dishes = basketViewStateMapper.groupBasketItems(basketInteractor.basket),
                hasPartsPayment = false
            ).apply { pending = true }

            verifyOrderRelay.accept(service)
        }
    }

    /**
     * Returns false only on a final verification whose selected slot is no longer offered. In that
     * case the first offered slot is chosen, or null if none remains, and a dialog shows its
     * title. Any non-Success result passes through as true so
     * applyVerifyResult can handle the Failure.
     */
    private fun handleVerifyResult(
        checkoutVerify: CheckoutResult,
        isFinalVerify: Boolean,
        isNeedClearTimeSlot: Boolean
    ): Boolean {
        if (checkoutVerify is CheckoutResult.Success) {
            val allowedSlots = checkoutVerify.timeSlots.flatMap { it.slots }
            // Availability is checked only on the final verification before ordering. Earlier
            // verifications keep the chosen slot even if it is no longer offered.
            val isTimeSlotNotAvailable = !allowedSlots.contains(basketStateEditor.timeSlot) && isFinalVerify

            state = state.copy(
                estimatedDeliveryTime = checkoutVerify.estimatedDeliveryTime,
                estimatedTakeawayTime = checkoutVerify.estimatedTakeawayTime
            )

            // When the delivery type changes, the first page and its first offered slot replace
            // the current choice.
            if (isNeedClearTimeSlot) {
                basketStateEditor.timeSlotsPage = checkoutVerify.timeSlots.first()
                basketStateEditor.timeSlot = allowedSlots.firstOrNull()
            }
            if (isTimeSlotNotAvailable) {
                basketStateEditor.timeSlot = allowedSlots.firstOrNull()
                val timeSlot = basketStateEditor.timeSlot
                showUpdateTimeSlotDialog(timeSlot?.time ?: "")
            }
            updateDeliveryState()
            return !isTimeSlotNotAvailable
        }
        return true
    }

    /**
     * Success updates prices, presents and the info bar. Failure goes to the promocode or error
     * handling, and its prices count as zero. The pay button and the stored order price are
     * updated in both cases.
     */
    private fun applyVerifyResult(checkoutVerify: CheckoutResult) {
        val success = checkoutVerify is CheckoutResult.Success

        val subtotalItems = if (checkoutVerify is CheckoutResult.Success) {
            checkoutVerify.subtotals
        } else {
            emptyList()
        }

        val finalPrice = if (checkoutVerify is CheckoutResult.Success) {
            checkoutVerify.finalPrice.orZero()
        } else {
            BigDecimal.ZERO
        }

        val minOrderAmount = if (checkoutVerify is CheckoutResult.Success) {
            checkoutVerify.minOrderAmount.orZero()
        } else {
            BigDecimal.ZERO
        }

        val subtotalText = if (checkoutVerify is CheckoutResult.Success) {
            getFirstTimeSlotText(checkoutVerify)
        } else {
            null
        }

        if (success) {
            val verify = checkoutVerify as CheckoutResult.Success
            state = state.copy(
                subtotals = subtotalItems,
                finalPrice = finalPrice,
                isPriceBiggerThanMin = isOrderAffordable(verify),
                presents = verify.presents,
                infoBarState = basketViewStateMapper.buildCheckoutBadge(verify)
            )
        } else if (checkoutVerify is CheckoutResult.Failure) {
            removeServiceFromBasket(
                checkoutVerify.errorMessage,
                checkoutVerify.errorCode,
                basketStateEditor.promocode?.promo,
            )
        }

        payButtonState = payButtonState.copy(
            name = basketViewStateMapper.buildPayButtonText(
                basketStateEditor.requireSelectedPayment(),
                finalPrice,
                minOrderAmount,
                subtotalText
            )
        )

        // For example, a stored price of 1000 and a new final price of 0 after a Failure clears
        // the selected change.
        if (basketStateEditor.orderPrice != finalPrice) {
            basketStateEditor.selectedChange = null
        }

        basketStateEditor.orderPrice = finalPrice
        analytics.reportServiceFee(subtotalItems)
    }

    private fun removeServiceFromBasket(
        message: String,
        code: Int,
        promocode: String?
    ) {
        // For example, code 11005 shows a toast, removes the promocode from the repository and the
        // editor, and reloads without the pending promo. A code outside the range, such as 500,
        // only sets the error flag and shows the toast.
        if (code in PROMOCODE_ERROR_CODES) {
            navigator.showToast(message)
            promocodeRepository.removePromocode(promocode ?: "")
            basketStateEditor.promocode = null
            loadBasket(withPendingPromo = false)
        } else {
            state = state.copy(isError = true)
            navigator.showToast(message)
        }
    }

    /**
     * Returns the value of the last subtotal, or null when there are none; the pay button label
     * shows it.
     */
    private fun getFirstTimeSlotText(checkoutVerify: CheckoutResult.Success): String? =
        if (checkoutVerify.subtotals.isNotEmpty()) checkoutVerify.subtotals.last().value else null

    /**
     * Shown when the payment delegate reports an error, with its message as the description.
     */
    private fun showCheckoutFailed(errorMessage: TextContainer) {
        val infoScreen = Screens.basketFlow().infoScreen(
            "",
            InfoFragment.Content.EmojiContent(
                emoji = TextContainer.ResContainer(R.string.checkout_failed_emoji),
                title = TextContainer.ResContainer(R.string.checkout_failed_header),
                desc = errorMessage
            )
        )

        navigator.goTo(infoScreen)
    }

    /**
     * Nothing is shown when the card was not saved.
     */
    private fun showCardSavedInfo(isCardSaved: Boolean) {
        if (isCardSaved) {
            val info = Screens.basketFlow().infoScreen(
                "",
                InfoFragment.Content.EmojiContent(
                    emoji = TextContainer.ResContainer(R.string.checkout_success_emoji),
                    title = TextContainer.ResContainer(R.string.checkout_success_header),
                    desc = TextContainer.ResContainer(R.string.checkout_success_description)
                )
            )
            navigator.goTo(info)
        }
    }

    /**
     * The price is captured before the final verification. For example, 1000 before and 1050 after
     * shows the price-changed message instead of ordering. If the slot was replaced, the Maybe
     * completes empty and no order is placed.
     */
    private fun verifyAndPay(paymentEvent: PaymentPresenter.PaymentEvent.PaymentRequested) {
        val currentPrice = basketStateEditor.orderPrice
        buildVerifyMaybe(isFinalVerify = true)
            .subscribe {
                if (currentPrice == basketStateEditor.orderPrice) {
                    createOrder(paymentEvent)
                } else {
                    navigator.showMessage(TextContainer.ResContainer(R.string.price_changed_error))
                }
            }
            .addTo(disposables)
    }

    /**
     * All values come from the session editor at the moment of ordering. The comment becomes empty
     * when unset, and the phone falls back to the user's own when no other recipient is chosen.
     */
    private fun createOrder(event: PaymentPresenter.PaymentEvent.PaymentRequested) {
        val bindingId = event.bindingId
        val selectedChange = basketStateEditor.selectedChange
        val comment = basketStateEditor.comment ?: ""
        val timeSlotId = basketStateEditor.requireTimeSlot().key
        val delivery = basketStateEditor.requireSelectedAddress()
        val paymentId = basketStateEditor.requirePaymentId().onlineId
        val paymentType = basketStateEditor.requireSelectedPayment().getPaymentType()
        val appliedPromocode = basketStateEditor.promocode?.promo
        val tableware = basketStateEditor.personsCount
        val phone = basketStateEditor.anotherPerson?.phone ?: basketStateEditor.userPhone
        val recipientName = basketStateEditor.anotherPerson?.name

        val single = basketInteractor.placeOrder(
            bindingId,
            selectedChange,
            comment,
            timeSlotId,
            delivery,
            paymentId,
            paymentType,
            appliedPromocode,
            tableware,
            phone,
            recipientName,
            basketStateEditor.requireDeliveryType(),
            event.cryptogram,
            event.isSaveCard,
        )
            .observeOn(scheduler.uiScheduler())
            .doOnSubscribe { state = state.copy(isLoading = true) }
            .doFinally { state = state.copy(isLoading = false) }
        val breadcrumb = BreadcrumbException()
        single.observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { error: Throwable ->
                Single.error<NewOrderResponse>(CompositeException(error, breadcrumb))
            }
            .subscribe(
                { response ->
                    handlePaymentResponse(response)
                },
                { error ->
                    Logger.logError(error)
                    val errorInfo = error.toErrorInfo()
                    val message = appResources.resolve(errorInfo.message)
                    analytics.reportPayFailed(message, errorInfo.code, analyticsBasketInfo)
                    state = state.copy(isError = true)
                    navigator.showMessage(TextContainer.StringTextContainer(message))
                }
            )
            .addTo(disposables)
    }

    /**
     * The direct path passes no cryptogram or save flag; the add-card result supplies both.
     * paymentDelegate answers with PaymentRequested, which leads to verifyAndPay.
     */
    private fun submitPayment(
        cryptogram: String? = null,
        isSaveCard: Boolean? = null,
    ) {
        paymentDelegate.processPayment(
            basketStateEditor.orderPrice,
            basketStateEditor.findCardForPayment(),
            basketStateEditor.requireSelectedPayment().getPaymentType(),
            basketStateEditor.paymentId?.samsungPayId,
            basketStateEditor.selectedChange,
            installmentOptions,
            cryptogram,
            isSaveCard
        )
    }

    /**
     * A direct verification that skips the debounce and does not cancel one still running.
     */
    private fun loadOrderVerification(isNeedClearTimeSlot: Boolean = false) {
        buildVerifyCompletable(isNeedClearTimeSlot)
            .subscribe()
            .addTo(disposables)
    }

    /**
     * DefaultGateway is used when the load gave no gateway configuration.
     */
    private fun openAddCardScreen() {
        navigator.addResultListener(TAG_ADD_CARD, ::onAddCardResult)
        navigator.goTo(
            Screens.basketFlow().addCardScreen(
                TAG_ADD_CARD,
                PayScreenSource.ORDER,
                basketStateEditor.paymentGateway ?: DefaultGateway
            )
        )
    }

    /**
     * Only a SavedCard continues to payment; any other result leaves the flow stopped until the
     * next pay click.
     */
    private fun onAddCardResult(result: Any) {
        if (result !is AddCardResult) return
        if (result is AddCardResult.SavedCard) {
            submitPayment(result.cryptogram, result.isSaveCard)
        }
    }

    private fun applyAddition(addition: BasketAdditionModel?) {
        if (addition == null) return

        // Tableware is reported as cutlery and upsell items as upsale. The comment, promocode and
        // recipient chips are not reported.
        val analyticsType = if (addition.itemId == TABLEWARE_ID) {
            "cutlery"
        } else if (addition.itemId != COMMENT_ID &&
            addition.itemId != PROMOCODE_ID &&
            addition.itemId != NOT_MY_ORDER_ID
        ) {
            "upsale"
        } else {
            null
        }
        if (analyticsType != null) {
            analytics.reportAddOrder(analyticsType, analyticsBasketInfo)
        }

        val additions = state.additions.toMutableList()
        val index = additions.indexOfFirst { it.itemId == addition.itemId }
        additions[index] = additions[index].copy(isSelected = true)

        val newService = basketViewStateMapper.toCartItem(addition)
        if (addition.itemId == TABLEWARE_ID) {
            basketStateEditor.personsCount = 1
        }

        // An older entry with the same id is replaced, and the list follows the order of
        // additions. For example, with additions [A, B, C] and B selected, adding C then A gives
        // [A, B, C].
        val services = (state.selectedAdditions.filter { it.itemId != newService.itemId } + newService)
            .sortedBy { service -> additions.indexOfFirst { it.itemId == service.itemId } }

        state = state.copy(
            additionsHeader = basketViewStateMapper.buildAddToBasketButton(additions),
            additions = additions,
            selectedAdditions = services
        )
    }

    /**
     * Besides the base cleanup, both delegates are disposed, and the caller's tag, if any,
     * receives Unit.
     */
    override fun onDestroy() {
        super.onDestroy()
        checkFarawayDistanceDelegate.dispose()
        paymentDelegate.dispose()
        val tag = tag
        if (tag != null) {
            navigator.sendResult(tag, Unit)
        }
    }

    /**
     * Results are subscribed before the first load, so no child result is lost; the appear event
     * is reported after both.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        subscribeToResults()
        loadBasketOrShowEmpty()
        analytics.reportBasketScreenAppear()
    }

    /**
     * Tags keep each child screen's results apart, and the ids mark the four special chips among
     * the additions.
     */
    companion object {
        // Verify error codes after which the applied promocode is dropped and the basket is reloaded
        private val PROMOCODE_ERROR_CODES = 11000..11021

        private const val TAG_PROMO_ENTER = "BasketPresenter:tag_promo_enter"
        private const val TAG_DISH_SCREEN = "BasketPresenter:tag_dish_screen"
        private const val TAG_PODELI_INFO = "BasketPresenter:tag_podeli_info"
        private const val TAG_AUTH = "BasketPresenter:tag_auth"
        private const val TAG_PERSON = "BasketPresenter:tag_person"
        private const val TAG_COMMENT = "BasketPresenter:tag_comment"
        private const val TAG_OPTIONS = "BasketPresenter:tag_options"
        private const val TAG_UNAVAILABLE_ITEMS = "BasketPresenter:tag_unavailable_items"

        private const val TAG_CHANGE = "BasketPresenter:tag_change"
        private const val TAG_CARD_PICKER = "BasketPresenter:tag_card_picker"
        private const val TAG_ADD_CARD = "BasketPresenter:tag_add_card"

        private const val TAG_SUBTOTAL_INFO = "BasketPresenter:tag_subtotal_info"

        private const val TABLEWARE_ID = "TABLEWARE_ID"
        private const val PROMOCODE_ID = "PROMOCODE_ID"
        private const val COMMENT_ID = "COMMENT_ID"
        private const val NOT_MY_ORDER_ID = "NOT_MY_ORDER_ID"
    }
}
