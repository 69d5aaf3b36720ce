/*
 * Runs the checkout screen. On each attach it loads the user's delivery addresses and then
 * verifies the order with the current promo code. Verification also loads saved cards for the
 * returned gateway and picks a payment option, and the result is turned into a CheckoutState and a
 * CheckoutPriceState that their setters push to the view. User actions come in through onAction.
 * Results from other screens come in through tagged ScreenResults streams, subscribed once in
 * onFirstViewAttach, and each either edits the state or runs verification again. Payment events
 * from PaymentPresenter lead to createOrder and finally to finishOrder, which clears the basket,
 * replaces the screen and disposes every Rx subscription held in one CompositeDisposable.
 */
package com.talvovan.app.screens.checkout

import delivery2.DeliveryAddressManager
import app.checkout.CheckoutUserAddress
import app.analytics.order2.OrderAnalytics
import android.location.Location
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import com.yandex.pay.core.YandexPayResult
import com.yandex.pay.core.data.OrderDetails
import app.auth.TalvovanRepository as ApiRepository
import app.order2.OrderVerifier
import app.checkout2.AddressScreenLauncher
import app.checkout2.CheckoutDataProvider
import app.checkout2.PaymentPresenter
import checkout.CheckoutResult
import checkout.PromoInfo
import checkout.UserAddress
import app.checkout.state.CheckoutDeliveryTime
import app.checkout.state.CheckoutEvent
import app.checkout.state.CheckoutPaymentType
import app.checkout.state.CheckoutPriceState
import app.checkout.state.CheckoutPromo
import app.checkout.state.CheckoutState
import app.checkout.state.CheckoutTakeaway
import app.checkout.state.CheckoutView
import app.checkout.state.DeliverySource
import app.payment.AddressFormatter
import app.payment.PaymentInfoSource
import app.payment.PhoneFormatter
import com.talvovan.app.screens.info.InfoFragment
import com.talvovan.app.view.PayButton
import com.talvovan.alvibex.AlviBexSource
import com.talvovan.client.R
import app.core.DistanceWarning
import ui.state.ActionState as AppEvent
import app.places2.PlaceEventSink
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import java.text.DecimalFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import app.mobile.LocationProvider
import logging.Logger2
import moxy.MvpPresenter
import app.navigation4.Router as Navigator
import app.order.channel.OrderChannel
import app.order.channel.toChannel as toOrderChannel
import app.basket2.DeliveryType
import app.basket2.toOrderType
import app.payment5.PaymentInfo
import app.payment5.getPaymentType
import promo.PromoRepository as PromocodeRepository
import app.resources.AppResources
import app.maps.navigation.MapsNavigationHelper
import app.maps.navigation.NavigationApp
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import ru.pridanor.core.data.model.etc.basket.v2.BasketPlaceLocation
import ru.pridanor.core.data.model.responses.cards.CreditCard
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.neworder.NewOrderResponse
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage
import ru.pridanor.core.delegates.propertyDelegate
import ru.pridanor.core.extensions.BreadcrumbException
import ru.pridanor.core.utils.TextContainer
import app.ui.insets.ErrorInfo
import app.ui.insets.ErrorType
import io.reactivex.rxkotlin.addTo
import app.ui.insets.toErrorInfo
import app.scheduler.SchedulerProvider
import app.navigation2.ScreenResults
import app.navigation2.Screens

/**
 * Private read-only aliases that give model fields the names used below; each one only forwards to
 * an existing property or call.
 */
private val CreditCard.id get() = bindingId
private val TimeSlot.id get() = key
private val NewOrderResponse.result get() = data
private val CheckoutState.promoCode get() = getPromoCode()
private val BasketMainPlace.location get() = coordinates
private val BasketMainPlace.placeAddress get() = address
private val UserAddress.location get() = toLocation()
private val DeliverySource.AddressSource.address get() = addressLocation

/**
 * checkoutRepository is an OrderVerifier. Besides verifying and creating orders, it is read here
 * for basket counts and totals, the main place, the selected delivery address, time slot pages,
 * allowed payment types and gateway ids.
 */
class CheckoutPresenter(
    private val apiRepository: ApiRepository,

    private val checkoutRepository: OrderVerifier,
    private val promocodeRepository: PromocodeRepository,
    private val checkoutInfoDelegate: CheckoutDataProvider,
    private val routeMapSelectorDelegate: MapsNavigationHelper,
    private val paymentDelegate: PaymentPresenter,
    private val navigator: Navigator,
    private val resources: AppResources,
    private val paymentTypeFilter: PaymentInfoSource,
    private val screenResultsBuffer: ScreenResults,
    private val schedulers: SchedulerProvider,
    private val distanceWarningHelper: DistanceWarning,
    private val rxLocation: LocationProvider,
    private val phoneVerifier: PhoneFormatter,
    private val analytics: OrderAnalytics,
    private val eventsConsumer: PlaceEventSink,
    private val addressPickerDelegate: AddressScreenLauncher,
    private val userAddressRepository: DeliveryAddressManager,
    private val deliveryFormatter: AddressFormatter
) : MvpPresenter<CheckoutView>() {

    /**
     * Holds every Rx subscription of this presenter, including the screen-result streams and the
     * takeaway distance stream. It is disposed in onDestroy and in finishOrder. Once disposed,
     * RxJava disposes anything added to it right away.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set by handleVerifyResult, even on Failure, and by the payment picker result. submitNewOrder
     * and the Reset action call requireNotNull on it, so they throw until a verification has
     * completed.
     */
    private var selectedPayment: PaymentInfo? = null
    /**
     * Cache for loadCards: while non-empty, later verifications reuse it without a network call,
     * whatever gateway id they get. buildPaymentInfo looks cards up here by id.
     */
    private var cards: List<CreditCard> = listOf()
    /**
     * Only checked by the Submit action: empty means addresses are loaded again, otherwise only
     * verification is repeated.
     */
    private var deliveries: List<Delivery> = listOf()

    /**
     * Filled only from CheckoutEvent.CommentChanged. It is passed to createOrder next to
     * checkoutState.promoCode, and its non-emptiness is sent to analytics as a boolean flag.
     */
    private var promoCode = ""

    private var priceState = CheckoutPriceState()
        set(value) {
            // Every assignment re-renders the price details, even when the copied value is
            // unchanged.
            field = value
            viewState.showDetails(field)
        }

    // a hidden state is stored but not pushed to the view
    private var checkoutState = CheckoutState()
        set(value) {
            field = value
            // markPending is applied in the PhoneChanged branch of onAction. For such a value,
            // clearPending() is called on the stored object and showState is skipped. Any other
            // assignment, including the isLoading toggles from Rx callbacks, pushes the whole
            // state.
            if (value.isPending()) {
                value.clearPending()
                return
            }
            viewState.showState(field)
        }

    private fun trackEvent(it: String) {
        // Promo analytics, sent when a code comes back from the promo entry screen.
        // buildPriceSummary is called separately for each field it supplies.
        analytics.trackPromoCodeApplied(
            checkoutRepository.getBasketCount(),
            checkoutInfoDelegate.buildPriceSummary().price,
            -1L,
            checkoutRepository.getBasketTotal(),
            checkoutInfoDelegate.buildPriceSummary().placeId,
            checkoutInfoDelegate.buildPriceSummary().placeName,
            it,
            checkoutInfoDelegate.buildPriceSummary().deliveryType.toOrderType().tagName
        )
    }

    private fun trackCheckoutOpen() {
        // Sent on CheckoutEvent.Confirm, before the time slot screen may be opened.
        analytics.trackChangeDeliveryTime(
            checkoutInfoDelegate.buildPriceSummary().placeId,
            checkoutInfoDelegate.buildPriceSummary().placeName,
            checkoutRepository.getBasketCount(),
            checkoutInfoDelegate.buildPriceSummary().price,
            checkoutInfoDelegate.buildPriceSummary().deliveryType.toOrderType().tagName
        )
    }

    private fun setAddresses(v: List<Delivery>) {
        deliveries = v
    }

    private fun trackCheckout() {
        // Sent from onBackPressed right after navigating back.
        analytics.trackPayOrderBack(checkoutInfoDelegate.buildPriceSummary())
    }

    private fun verifyOrderFor(s: String) {
        // Same call as verifyOrder2; used after the address list has loaded.
        verifyOrder2(s)
    }

    /**
     * Reached only when the created order has no paymentResponse. When the response has no
     * orderType, the channel falls back to TYPE_DELIVERY.
     */
    private fun trackOrderPlaced(orderResponse: NewOrderResponse) {
        val result = orderResponse.result
        val summary = checkoutInfoDelegate.buildPriceSummary()
        val paymentTypeName = getPaymentTypeName()
        analytics.trackOrderCreated(
            paymentTypeName,
            summary.itemsCount,
            result.price,
            result.place.id,
            summary.placeName,
            result.orderType?.toOrderChannel() ?: OrderChannel.TYPE_DELIVERY,
            checkoutRepository.getBasketTotal(),
            promoCode.isNotEmpty(),
            orderResponse.result.id,
            checkoutRepository.getDishCounts()
        )
    }

    /**
     * Called from onOrderError with the resolved message text and the error code.
     */
    private fun trackPaymentError(errorMessage: String, errorCode: Int) {
        analytics.trackPaymentFailed(
            checkoutInfoDelegate.buildPriceSummary(),
            errorCode,
            errorMessage,
            getPaymentTypeName(),
            promoCode.isNotEmpty()
        )
    }

    private fun openAddressPicker() {
        val delivery = checkoutRepository.deliveryAddress
        // Passes the current address id, or null when none is selected. The choice comes back on
        // the DELIVERY_ADDRESS_TAG stream, which stores it and verifies again.
        addressPickerDelegate.openAddressScreen(DELIVERY_ADDRESS_TAG, delivery?.id)
    }

    private fun showMapSelector(isEnabledPermissions: Boolean) {
        // Without location permission nothing happens.
        if (!isEnabledPermissions) return
        val list = routeMapSelectorDelegate.getAvailableApps()
        val location = checkoutRepository.getMainPlace().location?.toLocation()
        if (list.isEmpty()) {
            showMessage(R.string.maps_not_found)
        } else {
            // If the main place has no coordinates, no dialog appears and no message is shown.
            location?.also { placeLocation ->
                navigator.showAlertDialog(
                    title = TextContainer.ResContainer(R.string.maps_header),
                    itemsList = list,
                    onItemPressedAction = { dialog, item ->
                        dialog.dismiss()
                        if (item is NavigationApp) {
                            // Builds a route in the chosen app from the user's last location to
                            // the place.
                            openMapIntent(item, placeLocation)
                        }
                    }
                )
            }
        }
    }

    private fun trackCheckoutView() {
        // Sent once, from onFirstViewAttach.
        analytics.trackPayOrderAppear(
            checkoutInfoDelegate.buildPriceSummary(),
            promoCode.isNotEmpty()
        )
    }

    private fun showMessage(@StringRes messageRes: Int) {
        // Shows the text in the error dialog with closeScreen false, so the screen stays open.
        showErrorDialog(resources.getString(messageRes))
    }

    private fun showCardSavedSuccess(isCardSaved: Boolean) {
        // The success screen opens only when the payment flow reports that the card was saved.
        if (!isCardSaved) return
        val emoji = TextContainer.ResContainer(R.string.checkout_success_emoji)
        val header = TextContainer.ResContainer(R.string.checkout_success_header)
        val description = TextContainer.ResContainer(R.string.checkout_success_description)
        navigator.goTo(
            Screens.factory.emojiInfoScreen(
                "",
                InfoFragment.Content.EmojiContent(header, description, emoji = emoji)
            )
        )
    }

    /**
     * Acts only with permission, only for delivery (not takeaway), and only when the helper says a
     * warning is due. It waits at most 60 seconds for the last known location. Errors, a timeout
     * included, are only logged. If the user is too far from the address, the faraway screen
     * opens, and its true answer reopens the address picker.
     */
    private fun locateForOrder(verifyOrder: DeliverySource.AddressSource, isPermissionEnabled: Boolean) {
        if (!isPermissionEnabled) return
        if (verifyOrder.isTakeawayDelivery) return
        if (distanceWarningHelper.isWarningDue()) {
            rxLocation.lastLocation
                .timeout(60, TimeUnit.SECONDS)
                .subscribe({
                    if (distanceWarningHelper.isTooFarFrom(it, verifyOrder.address.location)) {
                        showDistanceToAddress(
                            userLocation = it,
                            selectedAddress = verifyOrder.address
                        )
                    }
                }, { Logger2.logError(it) })
                .addTo(disposables)
        }
    }

    private fun updateVerification(
        verifyOrder: DeliverySource.AddressSource,
        isPermissionEnabled: Boolean
    ) {
        // The live distance stream is created only when permission is granted and the place has
        // coordinates; otherwise distanceGapProvider is null.
        val routeToTakeAway = checkoutRepository.getMainPlace().location?.takeIf {
            isPermissionEnabled
        }?.let { observeTakeawayDistance(it) }

        // For a delivery source this is null, so the copy below clears any takeaway block left
        // from before.
        val takeawayAddress = CheckoutTakeaway(
            placeAddress = checkoutRepository.getMainPlace().placeAddress,
            distanceGapProvider = routeToTakeAway,
            workTime = checkoutRepository.getMainPlace().workTime,
            compositeDisposable = disposables
        ).takeIf { verifyOrder.isTakeawayDelivery }

        checkoutState = checkoutState.copy(takeaway = takeawayAddress)
    }

    private fun showDistanceToAddress(userLocation: Location, selectedAddress: UserAddress) {
        val s = selectedAddress.address
        // Distance in metres from Location.distanceTo, truncated by toInt() before it is passed
        // on. A null address text is sent as "".
        val distanceTo = userLocation.distanceTo(selectedAddress.location)
        // open distance screen
        navigator.goTo(
            Screens.factory.addressFarawayScreen(
                s ?: "",
                distanceTo.toInt(),
                ADDRESS_FARAWAY_TAG
            )
        )
    }

    private fun setDeliveryMode(source: DeliverySource) {
        // Pushed straight to the view, outside checkoutState. Refresh uses it to show
        // NoAddressSource.
        viewState.showSource(source)
    }

    private fun subscribeToResults() {
        // Subscribed once, from onFirstViewAttach, so reattaching the view adds no duplicate
        // listeners. Each tag ties a screen opened here to its result.
        screenResultsBuffer.observeInfo(TIME_PICKER_TAG)
            .subscribe {
                // The picked slot replaces deliveryTime. buildTimeSlot returns an existing
                // deliveryTime first, so later verifications keep this choice.
                checkoutState = checkoutState.copy(
                    deliveryTime = buildTimeSlotInfo(it.slot, it.pageName, checkoutRepository.getMainPlace().estimatedDeliveryTime)
                )
            }
            .addTo(disposables)

        screenResultsBuffer.observeTitle(ENTER_PROMO_CODE_TAG)
            .subscribe {
                // The entered code is tracked, then the order is verified with it.
                trackEvent(it)
                verifyOrder2(it)
            }
            .addTo(disposables)

        screenResultsBuffer.observeFlag(ADDRESS_FARAWAY_TAG)
            .subscribe {
                // Only a true answer from the faraway screen reopens the address picker.
                if (it) {
                    openAddressPicker()
                }
            }
            .addTo(disposables)

        screenResultsBuffer.observeDelivery(DELIVERY_ADDRESS_TAG)
            .subscribe {
                // The picked address is stored in the repository first, then verification runs
                // again with the current promo code.
                checkoutRepository.selectDeliveryAddress(it)
                verifyOrder2(checkoutState.promoCode)
            }
            .addTo(disposables)

        // PaymentRequested leads to order creation, OrderPlaced finishes the order, and ErrorShown
        // opens the failure screen. Cancelled and Finished show fixed messages.
        paymentDelegate.subscribe {
            when (it) {
                is PaymentPresenter.PaymentEvent.PaymentRequested -> submitNewOrder(it)

                is PaymentPresenter.PaymentEvent.LoadingChanged -> checkoutState = checkoutState.copy(isLoading = it.loading)
                PaymentPresenter.PaymentEvent.Cancelled -> showMessage(R.string.gpay_error)
                is PaymentPresenter.PaymentEvent.OrderPlaced -> handleAddCardResult(it)
                PaymentPresenter.PaymentEvent.Finished -> showMessage(R.string.add_card_timeout)
                is PaymentPresenter.PaymentEvent.ErrorShown -> showPaymentFailed(it.errorMessage)
            }
        }
    }

    private fun verifyOrder2(promo: String) {
        // Verifies on the computation scheduler, then on the UI scheduler loads cards for the
        // returned gateway and picks a payment option. Both results are paired for
        // handleVerifyResult.
        val single = checkoutRepository.verifyOrder(promo)
            .subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe {
                // Loading is shown as soon as the chain is subscribed; handleVerifyResult or
                // handleError turns it off.
                checkoutState = checkoutState.copy(isLoading = true)
            }
            .flatMap { checkoutVerify ->
                val allowedPaymentTypes: List<PaymentType>
                val paymentGateway: String
                // A Failure still goes through card loading with an empty gateway id and no
                // allowed types, so it reaches handleVerifyResult paired with a PaymentInfo.
                when (checkoutVerify) {
                    is CheckoutResult.Success -> {
                        paymentGateway = checkoutVerify.paymentId.onlineId
                        allowedPaymentTypes = checkoutVerify.allowedPaymentTypes
                    }
                    is CheckoutResult.Failure -> {
                        allowedPaymentTypes = listOf()
                        paymentGateway = ""
                    }
                }

                loadCards(gatewayId = paymentGateway)
                    .flatMap { filterPaymentTypes(allowedPaymentTypes, it) }
                    .map { a -> combineVerify(checkoutVerify, a) }
            }
        // keeps the call site in the error's stack trace
        val breadcrumb = BreadcrumbException()
        single.observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(Function<Throwable, SingleSource<Pair<CheckoutResult, PaymentInfo>>> {
                // Throwing here makes the chain emit onError with both the original error and the
                // breadcrumb. showCheckoutError then marks the state as failed.
                throw CompositeException(it, breadcrumb)
            })
            .subscribe(
                { handleVerifyResult(it) },
                { showCheckoutError(it.prepareErrorDownstream()) }
            )
            .addTo(disposables)
    }

    private fun combineVerify(checkoutVerify: CheckoutResult, it: PaymentInfo) = Pair(checkoutVerify, it)

    /**
     * PaymentInfoSource chooses the PaymentInfo from the cards and the allowed types, and returns
     * it as a SingleSource for flatMap.
     */
    private fun filterPaymentTypes(allowedPaymentTypes: List<PaymentType>, it: List<CreditCard>) =
        paymentTypeFilter.getPaymentInfo(it, allowedPaymentTypes)

    private fun buildPaymentInfo(paymentInfo: PaymentInfo): CheckoutPaymentType {
        // Maps a payment option to an icon and a label for the payment row.
        val (typeIcon, typeName) = when (paymentInfo) {
            is PaymentInfo.CardPaymentInfo -> {
                // Throws NoSuchElementException if the card id is not in the cached list.
                val card = cards.first { it.id == paymentInfo.card.id }

                // The label is the card_number format filled with the card type name and the last
                // four digits.
                card.type.icon to resources.format(
                    R.string.card_number,
                    card.type.cardName,
                    card.lastFourDigits
                )
            }
            is PaymentInfo.PaymentInfoPayment -> {
                when (paymentInfo.paymentType) {
                    PaymentType.SBP -> R.drawable.ic_sbp to resources.getString(R.string.sbp_short)
                    PaymentType.CARD -> R.drawable.ic_credit_card to resources.getString(R.string.card_to_courier)
                    PaymentType.CASH -> R.drawable.ic_cash to resources.getString(R.string.cash_to_courier)
                    PaymentType.ANDROID_PAY -> R.drawable.ic_gpay to resources.getString(R.string.payment_android)
                    PaymentType.SAMSUNG_PAY -> R.drawable.c_samsung_pay to resources.getString(R.string.payment_samsung)
                    PaymentType.NETMONET -> R.drawable.ic_telnotia to resources.getString(R.string.card_telno_tia_text)
                    else -> error("Unsupported payment type: ${paymentInfo.paymentType}")
                }

            }
            is PaymentInfo.NewCardInfo -> R.drawable.ic_add_card_new to resources.getString(R.string.credit_card__picker_add)
        }
        return CheckoutPaymentType(icon = typeIcon, name = typeName)
    }

    private fun buildTimeSlot(
        timeSlots: List<TimeSlotsPage>,
        estimatedTime: String?
    ): CheckoutDeliveryTime? {
        // Keeps a slot the user already chose. Otherwise it takes the first slot of the first
        // page. No pages gives null. A first page with no slots gives a "not selected" entry with
        // an empty id.
        return checkoutState.deliveryTime
            ?: timeSlots.firstOrNull()?.let { it.name to it.slots.firstOrNull() }
                ?.let { (pageName, timeSlot) ->
                    buildTimeSlotInfo(
                        timeSlot,
                        pageName,
                        estimatedTime
                    )
                }
    }

    private fun buildTimeSlotInfo(
        timeSlot: TimeSlot?,
        pageName: String,
        estimatedTime: String?
    ): CheckoutDeliveryTime {
        // Three cases. A null slot gives id "" and the not_selected text. Id "asap" gives the asap
        // text. Any other id gives "pageName; time", so page "P" with time "T" shows "P; T".
        return CheckoutDeliveryTime(
            id = timeSlot?.id.orEmpty(),
            time = when (timeSlot?.id) {
                null -> resources.getString(R.string.not_selected)
                "asap" -> resources.getString(R.string.checkout_asap_delivery)
                else -> {
                    "$pageName; ${timeSlot?.time}"
                }
            },
            estimatedTime = estimatedTime.takeIf { timeSlot.isAsap() }.orEmpty()
        )
    }

    private fun TimeSlot?.isAsap(): Boolean = this?.id == "asap"

    private fun showPromoError(promoInfo: PromoInfo): Boolean {
        // The dialog appears only for a non-empty error message, and the same condition is
        // returned. handleVerifyResult uses it to hide the promo row.
        if (promoInfo.errorMessage.isNotEmpty()) {
            navigator.showAlertDialog(
                title = TextContainer.ResContainer(R.string.checkout_promocode_error_header),
                message = TextContainer.StringTextContainer(promoInfo.errorMessage),
                neutralButtonText = TextContainer.ResContainer(android.R.string.ok),
                neutralButtonAction = { dialog, _ ->
                    dialog.dismiss()
                }
            )
        }
        return promoInfo.errorMessage.isNotEmpty()
    }

    private fun buildPayButtonState(
        selectedPayment: PaymentInfo?,
        isEnabled: Boolean
    ): PayButton.CheckoutState? {
        // DISABLED wins over any payment. With no selected payment the result is null.
        return if (!isEnabled) PayButton.CheckoutState.DISABLED else selectedPayment?.let {
            when (it) {
                is PaymentInfo.CardPaymentInfo -> PayButton.CheckoutState.ONLINE
                is PaymentInfo.PaymentInfoPayment -> when (it.paymentType) {
                    PaymentType.CASH -> PayButton.CheckoutState.CASH
                    PaymentType.APPLE_PAY, PaymentType.CARD, PaymentType.SBP,
                    PaymentType.PARTS, PaymentType.ONLINE, PaymentType.NETMONET -> PayButton.CheckoutState.ONLINE
                    PaymentType.ANDROID_PAY -> PayButton.CheckoutState.GOOGLE_PAY
                    PaymentType.SAMSUNG_PAY -> PayButton.CheckoutState.SAMSUNG_PAY
                    // These two types throw IllegalStateException.
                    PaymentType.B2B_ACCOUNT, PaymentType.UNKNOWN ->
                        error("${it.paymentType} payment type does not supported")
                }
                is PaymentInfo.NewCardInfo -> PayButton.CheckoutState.ONLINE
            }
        }
    }

    private fun handleVerifyResult(response: Pair<CheckoutResult, PaymentInfo>) {

        val result = response.first
        val selectedPayment = response.second

        // Stored before the branch, so a Failure also replaces the selected payment.
        this.selectedPayment = selectedPayment

        when (result) {
            is CheckoutResult.Success -> {
                // Server prices are applied before buildCheckoutData is called further down.
                result.finalPrice?.let { checkoutInfoDelegate.setOrderPriceOverride(it) }
                result.deliveryPrice?.let { checkoutInfoDelegate.setDeliveryPriceOverride(it) }

                val isTakeaway = result.orderType == DeliveryType.TAKEAWAY

                val title = if (isTakeaway) {
                    resources.getString(R.string.checkout_takeaway_header)
                } else {
                    resources.getString(R.string.checkout_delivery_header)
                }
                val timeSlot = buildTimeSlot(result.timeSlots, result.estimatedTime)

                val paymentType = buildPaymentInfo(selectedPayment)
                // The payment description is hidden only for cash.
                val showPaymentDescription = !(selectedPayment is PaymentInfo.PaymentInfoPayment &&
                    selectedPayment.paymentType == PaymentType.CASH)

                val isPromoErrorShown = result.promoInfo?.let { showPromoError(it) } ?: false
                val price = checkoutInfoDelegate.buildCheckoutData()
                // After verification the button is always enabled, whatever the phone field holds.
                val payButtonState = buildPayButtonState(selectedPayment = this.selectedPayment, true)
                // The view gets the user address together with the takeaway flag; locateForOrder
                // and updateVerification act on this source when it comes back as SourceChanged.
                setDeliveryMode(source = DeliverySource.AddressSource(result.userAddress, isTakeaway))

                // the promo is shown only when it is set and its error dialog was not shown
                val promo = result.promoInfo?.takeIf {
                    it.promo.isNotEmpty() && !isPromoErrorShown
                }

                // The address block is null for takeaway. For delivery, the address lines are
                // joined by the formatter with "; " and the given label resources.
                checkoutState = checkoutState.copy(
                    isLoading = false,
                    title = title,
                    userAddress = result.userAddress
                        .takeIf { !isTakeaway }
                        ?.let { address ->
                            CheckoutUserAddress(
                                address = address.address ?: "",
                                description = deliveryFormatter.formatUserAddress(
                                    userAddress = address,
                                    settings = AddressFormatter.AddressResources(
                                        entranceResource = R.string.checkout_entrance,
                                        floorResource = R.string.checkout_floor,
                                        flatResource = R.string.checkout_flat,
                                        codeResource = R.string.checkout_code,
                                        separator = "; "
                                    )
                                )
                            )
                        },
                    deliveryTime = timeSlot,
                    userPhone = result.userPhone,
                    paymentType = paymentType,
                    isShowPaymentDescription = showPaymentDescription,
                    promoInfo = promo?.let {
                        CheckoutPromo(
                            promo = it.promo,
                            discount = it.title
                        )
                    }
                )
                // Set after checkoutState, so the details are pushed after the main state.
                priceState = priceState.copy(checkout = price, payButtonState = payButtonState)
            }
            is CheckoutResult.Failure -> {
                // Failure stops loading and shows a dialog whose OK resets the delivery address
                // and leaves the screen.
                checkoutState = checkoutState.copy(isLoading = false)
                showErrorDialog(result.errorMessage, closeScreen = true)
            }
        }
    }

    /**
     * The lower-cased enum name of the selected payment type, for example CASH becomes "cash".
     * With no selection it is "unknown".
     */
    private fun getPaymentTypeName() =
        selectedPayment?.getPaymentType()?.name?.lowercase(Locale.getDefault())
            ?: PaymentType.UNKNOWN.name.lowercase(Locale.getDefault())

    private fun showErrorDialog(message: String, closeScreen: Boolean = false) {
        navigator.showAlertDialog(
            title = TextContainer.ResContainer(R.string.error),
            message = TextContainer.StringTextContainer(message),
            neutralButtonText = TextContainer.ResContainer(android.R.string.ok),
            neutralButtonAction = { dialog, _ ->
                if (closeScreen) {
                    // Done only when closeScreen is true: the chosen delivery address is reset
                    // before going back.
                    checkoutRepository.resetDeliveryAddress()
                    navigator.goBack()
                }
                dialog.dismiss()
            }
        )
    }

    private fun openAlviBex() {
        // The listener is registered before the picker opens. Results that are not PaymentInfo are
        // ignored.
        navigator.addResultListener(CARD_PICKER_TAG) {
            if (it !is PaymentInfo) return@addResultListener
            val isCashPayment = it is PaymentInfo.PaymentInfoPayment && it.paymentType == PaymentType.CASH
            selectedPayment = it
            checkoutState = checkoutState.copy(
                paymentType = buildPaymentInfo(it),
                isShowPaymentDescription = !isCashPayment
            )
            priceState = priceState.copy(
                payButtonState = buildPayButtonState(
                    selectedPayment = it,
                    priceState.payButtonState != PayButton.CheckoutState.DISABLED
                )
            )
        }

        // The picker gets the allowed payment types and the online gateway id saved by the last
        // verification.
        navigator.goTo(
            Screens.factory.alviBexScreen(
                CARD_PICKER_TAG,
                checkoutRepository.getAllowedPaymentTypes(),
                AlviBexSource.ORDER,
                checkoutRepository.gatewayInfo.onlineId
            )
        )
    }

    private fun submitNewOrder(it: PaymentPresenter.PaymentEvent.PaymentRequested) {
        // Throws IllegalArgumentException if no payment is selected or no delivery time is set.
        // The comment text (promoCode) and checkoutState.promoCode are passed as separate
        // arguments.
        val single = checkoutRepository.createOrder(
            it.bindingId,
            requireNotNull(selectedPayment).getPaymentType(),
            it.changeAmount,
            requireNotNull(checkoutState.deliveryTime).id,
            promoCode,
            checkoutState.userPhone,
            checkoutState.promoCode
        )
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe { checkoutState = checkoutState.copy(isLoading = true) }
            .doFinally { checkoutState = checkoutState.copy(isLoading = false) }
        // keeps the call site in the error's stack trace
        val breadcrumb = BreadcrumbException()
        // Loading is turned on at subscribe and off in doFinally on success, error or dispose.
        // Errors are wrapped with the breadcrumb and go to onOrderError.
        single.observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(Function<Throwable, SingleSource<NewOrderResponse>> {
                throw CompositeException(it, breadcrumb)
            })
            .subscribe(
                { handleOrderResponse(it) },
                { onOrderError(it) }
            )
            .addTo(disposables)
    }

    private fun onOrderError(e: Throwable) {
        // The error is logged, reported to payment analytics with its resolved text and code, then
        // shown.
        val error = e.prepareErrorDownstream()
        reportError(resources.getText(error.message), error.code)
        handleError(error)
    }

    private fun Throwable.prepareErrorDownstream(): ErrorInfo {
        // Every error shown on this screen is logged here before being converted to ErrorInfo.
        Logger2.logError(this)
        return this.toErrorInfo()
    }

    private fun handleAddCardResult(addNewCardResult: PaymentPresenter.PaymentEvent.OrderPlaced) {
        // The success screen opens only if a card was saved; the order is finished either way.
        showCardSavedSuccess(addNewCardResult.isCardSaved)
        finishOrder(addNewCardResult.orderResponse)
    }

    private fun handleOrderResponse(newOrderResponse: NewOrderResponse) {
        val response = newOrderResponse.result.paymentResponse
        // With a payment response, the order is handed to paymentDelegate with basket, place and
        // price data, and it is neither tracked nor finished here. Without one, the order is
        // tracked as placed and finished at once.
        if (response != null) {
            paymentDelegate.openDalneLix(
                newOrderResponse,
                response,
                checkoutRepository.getBasketTotal(),
                promoCode.isNotEmpty(),
                checkoutRepository.getMainPlace(),
                checkoutRepository.getBasketCount(),
                checkoutInfoDelegate.buildCheckoutData().totalOrderPrice,
                checkoutRepository.getOrderType()
            )
        } else {
            trackOrderPlaced(newOrderResponse)
            finishOrder(newOrderResponse)
        }
    }

    private fun finishOrder(orderResponse: NewOrderResponse) {
        // The order of steps is: drop the promo, clear the basket, replace the screen, dispose
        // subscriptions, then send the OrderCreated event. No Rx callback of this presenter
        // updates the state after this point.
        promocodeRepository.removePromocode(checkoutState.promoCode)
        checkoutRepository.clearBasket()
        navigator.replace(Screens.mainScreen())
        disposables.dispose()
        eventsConsumer.sendEvent(AppEvent.CreatedResult.OrderCreated(orderResponse))
    }

    private fun showCheckoutError(error: ErrorInfo) {
        // handleError runs first, and then isError is set.
        handleError(error)
        checkoutState = checkoutState.copy(isError = true)
    }

    private fun openMapIntent(item: NavigationApp, placeLocation: Location) {
        // Waits for the last known location once, then asks the view to start the route intent.
        rxLocation.lastLocation.subscribe { userLocation ->
            val intent = item.buildRouteIntent(userLocation, placeLocation)
            viewState.startIntent(intent)
        }.addTo(disposables)
    }

    private fun isPhoneValid(): Boolean {
        // An incomplete phone closes the screen through the view and returns false, so no payment
        // starts.
        if (phoneVerifier.isPhoneComplete(checkoutState.userPhone)) {
            return true
        }
        viewState.finishScreen()
        return false
    }

    private fun handleError(error: ErrorInfo, isShowErrorDialog: Boolean = true) {
        // Loading is always turned off. API_FORBIDDEN also opens the welcome screen, and the
        // dialog is shown unless the caller turns it off.
        checkoutState = checkoutState.copy(isLoading = false)
        when (error.type) {
            ErrorType.API_FORBIDDEN -> navigator.goTo(Screens.welcomeScreen())
            else -> {}
        }
        if (isShowErrorDialog) showErrorDialog(resources.getText(error.message))
    }

    private fun reportError(message: String, error: Int) {
        trackPaymentError(errorMessage = message, errorCode = error)
    }

    private fun loadAddresses() {
        // Runs on every attachView and on Submit while no addresses are loaded. On success it
        // stores the list and verifies with the current promo code.
        val single = userAddressRepository.loadAddressList()
            .subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe {
                checkoutState = checkoutState.copy(isLoading = true)
            }
        // keeps the call site in the error's stack trace
        val breadcrumb = BreadcrumbException()
        single.observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(Function<Throwable, SingleSource<List<Delivery>>> {
                throw CompositeException(it, breadcrumb)
            })
            .subscribe(
                {
                    setAddresses(it)
                    verifyOrderFor(checkoutState.promoCode)
                },
                {
                    showCheckoutError(it.prepareErrorDownstream())
                }
            )
            .addTo(disposables)
    }

    private fun loadCards(gatewayId: String): Single<List<CreditCard>> {
        // A cached non-empty list is returned as is. If the server returns an empty list, the next
        // call fetches again.
        return if (cards.isNotEmpty()) {
            Single.just(cards)
        } else {
            apiRepository.getCreditCards(gatewayId)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.uiScheduler())
                .map { it.cards }
                .doOnSuccess { cards = it }
        }
    }

    private fun observeTakeawayDistance(placeLocation: BasketPlaceLocation): Observable<String> {
        // Merges the last known location with live updates, so a first value can appear before any
        // update. Each fix becomes a distance text. For example, 1234.6 m rounds to 1235, is cut
        // to 1230, and is shown as "1.2" km.
        return Observable.merge(
            rxLocation.lastLocation.toObservable(),
            rxLocation.locationUpdates
        )
            .map { distanceBetween(placeLocation, it) }
            .map { it.toRoundedInt() }
            .map { it.roundDistance() }
            .map { it.formatDistance() }
    }

    private fun distanceBetween(
        placeLocation: BasketPlaceLocation,
        it: Location
    ) = it.distanceTo(placeLocation.toLocation())

    private fun Float.toRoundedInt(): Int = roundToInt()

    // distances above 10 m are rounded down to tens
    private fun Int.roundDistance(): Int {
        return when {
            // Examples: 57 becomes 50, 11 becomes 10, and 10 stays 10.
            this > 10 -> minus(this % 10)
            else -> this
        }
    }

    private fun Int.formatDistance(): String {
        // Strictly above 1000 m the text is in kilometres with at most one decimal. For example,
        // 1230 gives 1.23 and is shown as "1.2". Exactly 1000 is still shown in metres.
        return if (this > 1000) {
            val distance = this / 1000.0f
            // DecimalFormat uses the default locale, so the decimal separator follows the device
            // settings.
            val rounded = DecimalFormat("##.#").format(distance)
            resources.getString(R.string.checkout_takeaway_kilometers, rounded)
        } else {
            resources.getString(R.string.checkout_takeaway_meters, toString())
        }
    }

    private fun showPaymentFailed(errorMessage: TextContainer) {
        // The failure screen shows the message sent by the payment flow under a fixed header and
        // emoji.
        val emoji = TextContainer.ResContainer(R.string.checkout_failed_emoji)
        val header = TextContainer.ResContainer(R.string.checkout_failed_header)
        navigator.goTo(
            Screens.factory.emojiInfoScreen(
                "",
                InfoFragment.Content.EmojiContent(header, errorMessage, emoji = emoji)
            )
        )
    }

    override fun attachView(view: CheckoutView?) {
        super.attachView(view)
        // Every attach, not only the first, reloads addresses and runs verification again.
        loadAddresses()
    }

    fun onAction(action: CheckoutEvent) {
        when (action) {
            // Opens promo code entry with the current code. The entered code comes back on the
            // ENTER_PROMO_CODE_TAG stream.
            CheckoutEvent.Dismiss -> navigator.goTo(
                Screens.factory.promoCodeScreen(checkoutState.promoCode, ENTER_PROMO_CODE_TAG)
            )
            // Runs verification with an empty promo code.
            CheckoutEvent.Back -> verifyOrder2("")
            CheckoutEvent.Confirm -> {
                trackCheckoutOpen()
                // The time slot screen opens only when verification has returned slot pages.
                if (checkoutRepository.timeSlotPages.isNotEmpty())
                    navigator.goTo(Screens.factory.timeSlotsScreen(checkoutRepository.timeSlotPages, TIME_PICKER_TAG))
            }
            // Opens the payment picker.
            CheckoutEvent.Retry -> openAlviBex()
            CheckoutEvent.Cancel -> openAddressPicker()
            is CheckoutEvent.SourceChanged -> {
                when (val source = action.source) {
                    // Without an address, the source leads to the maps app chooser for the place.
                    DeliverySource.NoAddressSource -> showMapSelector(isEnabledPermissions = action.isEnabled)

                    is DeliverySource.AddressSource -> {
                        // For an address source, the distance warning check and the takeaway block
                        // are updated together.
                        locateForOrder(
                            verifyOrder = source,
                            isPermissionEnabled = action.isEnabled
                        )
                        updateVerification(
                            verifyOrder = source,
                            isPermissionEnabled = action.isEnabled
                        )
                    }
                }
            }
            CheckoutEvent.Refresh -> setDeliveryMode(DeliverySource.NoAddressSource)
            // Pays only when the phone is complete. The saved card is null unless a saved card is
            // selected, and requireNotNull throws if no payment has been chosen.
            CheckoutEvent.Reset -> if (isPhoneValid()) paymentDelegate.processPayment(
                checkoutInfoDelegate.buildCheckoutData().totalOrderPrice,
                cards.firstOrNull { card -> card.id == (selectedPayment as? PaymentInfo.CardPaymentInfo)?.card?.id },
                requireNotNull(selectedPayment).getPaymentType(),
                checkoutRepository.gatewayInfo.samsungPayId
            )
            is CheckoutEvent.CommentChanged -> promoCode = action.comment
            is CheckoutEvent.PhoneChanged -> {
                // The field already shows the typed phone: kept, not pushed (the list may be binding it).
                checkoutState = checkoutState.copy(
                    userPhone = action.phone,
                ).markPending()
                // Only the pay button changes; the shown price is kept.
                priceState = priceState.copy(
                    payButtonState = buildPayButtonState(
                        selectedPayment = selectedPayment,
                        isEnabled = action.isFilled
                    ),
                )
            }
            CheckoutEvent.Submit -> {
                // Clears the error flag, then reloads addresses if none are loaded yet, or else
                // only verifies again.
                checkoutState = checkoutState.copy(isError = false)
                if (deliveries.isEmpty()) {
                    loadAddresses()
                } else {
                    verifyOrder2(checkoutState.promoCode)
                }
            }
        }
    }

    override fun onDestroy() {
        // Disposes this presenter's subscriptions and the payment delegate's own.
        disposables.dispose()
        paymentDelegate.dispose()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Moxy calls this once per presenter, so the result listeners and the open event are not
        // repeated when the view attaches again.
        subscribeToResults()
        trackCheckoutView()
    }

    fun onBackPressed() {
        navigator.goBack()
        trackCheckout()
    }

    /** The checkout screen's pay sheet launcher, used for NETMONET payments. */
    fun setTelnoTia(launcher: ActivityResultLauncher<OrderDetails>) {
        paymentDelegate.telnoTia = launcher
    }

    /**
     * Forwards the result unchanged to the payment delegate.
     */
    fun onTelnoTiaResult(result: YandexPayResult) = paymentDelegate.onTelnoTiaResult(result)

    companion object {
        // Tags that link each screen opened here to its result stream or listener; their values
        // come from propertyDelegate.
        private val TIME_PICKER_TAG by propertyDelegate()
        private val ENTER_PROMO_CODE_TAG by propertyDelegate()
        private val CARD_PICKER_TAG by propertyDelegate()
        private val ADDRESS_FARAWAY_TAG by propertyDelegate()
        private val DELIVERY_ADDRESS_TAG by propertyDelegate()
    }
}
