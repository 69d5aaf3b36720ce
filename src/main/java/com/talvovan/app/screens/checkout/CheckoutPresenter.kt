package com.talvovan.app.screens.checkout

import delivery2.DeliveryAddressManager
import app.checkout.CheckoutUserAddress
import app.analytics.order2.OrderAnalytics
import android.location.Location
import androidx.annotation.StringRes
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
import events.AppEvent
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
import orderchannel.toOrderChannel
import app.basket2.DeliveryType
import ordermodel.toOrderType
import app.payment5.PaymentInfo
import paymentinfo.getPaymentType
import promocode.PromocodeRepository
import app.resources.AppResources
import app.maps.navigation.MapsNavigationHelper
import app.maps.navigation.NavigationApp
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

    private val disposables = CompositeDisposable()

    /**
     * This stays null until the first verify result or a card picker choice.
     */
    private var selectedPayment: PaymentInfo? = null
    private var cards: List<CreditCard> = listOf()
    private var deliveries: List<Delivery> = listOf()

    /**
     * promoCode is set from CommentChanged and passed to createOrder. Its emptiness drives the
     * promo flags in analytics.
     */
    private var promoCode = ""

    private var priceState = CheckoutPriceState()
        set(value) {
            field = value
            // Every assignment pushes the whole price state to the view.
            viewState.showPriceState(field)
        }

    // a hidden state is stored but not pushed to the view
    private var checkoutState = CheckoutState()
        set(value) {
            field = value
            if (value.isHidden) {
                value.onHidden()
                return
            }
            viewState.showState(field)
        }

    private fun trackEvent(it: String) {
        analytics.trackPromoCodeApplied(
            checkoutRepository.getBasketCount(),
            checkoutInfoDelegate.buildPriceSummary().itemCount,
            -1L,
            checkoutInfoDelegate.buildPriceSummary().total,
            checkoutInfoDelegate.buildPriceSummary().placeName,
            checkoutInfoDelegate.buildPriceSummary().placeId,
            it,
            checkoutInfoDelegate.buildPriceSummary().deliveryType.toOrderType().tagName
        )
    }

    private fun trackCheckoutOpen() {
        analytics.trackChangeDeliveryTime(
            checkoutInfoDelegate.buildPriceSummary().placeName,
            checkoutInfoDelegate.buildPriceSummary().placeId,
            checkoutRepository.getBasketCount(),
            checkoutInfoDelegate.buildPriceSummary().itemCount,
            checkoutInfoDelegate.buildPriceSummary().deliveryType.toOrderType().tagName
        )
    }

    private fun setAddresses(v: List<Delivery>) {
        deliveries = v
    }

    private fun trackCheckout() {
        analytics.trackPayOrderBack(checkoutInfoDelegate.buildPriceSummary())
    }

    private fun verifyOrderFor(s: String) {
        verifyOrder2(s)
    }

    private fun trackOrderPlaced(orderResponse: NewOrderResponse) {
        val result = orderResponse.result
        val summary = checkoutInfoDelegate.buildPriceSummary()
        val paymentTypeName = getPaymentTypeName()
        // A null orderType is reported as TYPE_DELIVERY.
        analytics.trackOrderCreated(
            paymentTypeName,
            summary.count,
            result.price,
            result.place.id,
            summary.placeId,
            result.orderType?.toOrderChannel() ?: OrderChannel.TYPE_DELIVERY,
            summary.total,
            promoCode.isNotEmpty(),
            orderResponse.result.id,
            checkoutRepository.getDishCounts()
        )
    }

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
        val delivery = checkoutRepository.getSelectedDelivery()
        addressPickerDelegate.openAddressPicker(DELIVERY_ADDRESS_TAG, delivery?.id)
    }

    private fun showMapSelector(isEnabledPermissions: Boolean) {
        if (!isEnabledPermissions) return
        val list = routeMapSelectorDelegate.getAvailableApps()
        val location = checkoutRepository.getMainPlace().location?.toLocation()
        if (list.isEmpty()) {
            showMessage(R.string.maps_not_found)
        } else {
            // The app chooser is shown only when the place has a location; otherwise nothing
            // happens.
            location?.also { placeLocation ->
                navigator.showAlertDialog(
                    title = TextContainer.ResContainer(R.string.maps_header),
                    dataSet = list,
                    onItemClick = { dialog, item ->
                        dialog.dismiss()
                        if (item is NavigationApp) {
                            openMapIntent(item, placeLocation)
                        }
                    }
                )
            }
        }
    }

    private fun trackCheckoutView() {
        analytics.trackPayOrderAppear(
            checkoutInfoDelegate.buildPriceSummary(),
            promoCode.isNotEmpty()
        )
    }

    private fun showMessage(@StringRes messageRes: Int) {
        showErrorDialog(resources.getString(messageRes))
    }

    private fun showCardSavedSuccess(isCardSaved: Boolean) {
        // Nothing is shown unless a card was saved.
        if (!isCardSaved) return
        val emoji = TextContainer.ResContainer(R.string.checkout_success_emoji)
        val header = TextContainer.ResContainer(R.string.checkout_success_header)
        val description = TextContainer.ResContainer(R.string.checkout_success_description)
        navigator.goTo(
            Screens.factory.emojiInfoScreen(
                "",
                InfoFragment.Args.Emoji(header, description, emoji = emoji)
            )
        )
    }

    private fun locateForOrder(verifyOrder: DeliverySource.AddressSource, isPermissionEnabled: Boolean) {
        if (!isPermissionEnabled) return
        // Takeaway orders skip the distance check.
        if (verifyOrder.isTakeawayDelivery) return
        if (distanceWarningHelper.isEnabled()) {
            rxLocation.lastLocation()
                .timeout(60, TimeUnit.SECONDS)
                .subscribe {
                    // The faraway screen opens only when the helper reports the user as too far
                    // from the address.
                    if (distanceWarningHelper.isTooFarFrom(it, verifyOrder.address.location)) {
                        showDistanceToAddress(
                            userLocation = it,
                            selectedAddress = verifyOrder.address
                        )
                    }
                }
                .addTo(disposables)
        }
    }

    private fun updateVerification(
        verifyOrder: DeliverySource.AddressSource,
        isPermissionEnabled: Boolean
    ) {
        // A distance stream is built only when permission is granted and the place has a location.
        // Otherwise distanceTo is null.
        val routeToTakeAway = checkoutRepository.getMainPlace().location?.takeIf {
            isPermissionEnabled
        }?.let { observeTakeawayDistance(it) }

        // takeaway is null for delivery orders, which clears the takeaway block from the state.
        val takeawayAddress = CheckoutTakeaway(
            placeAddress = checkoutRepository.getMainPlace().placeAddress,
            distanceTo = routeToTakeAway,
            placeWorkTime = checkoutRepository.getMainPlace().workTime,
            disposables = disposables
        ).takeIf { verifyOrder.isTakeawayDelivery }

        checkoutState = checkoutState.copy(takeaway = takeawayAddress)
    }

    private fun showDistanceToAddress(userLocation: Location, selectedAddress: UserAddress) {
        val s = selectedAddress.address
        // distanceTo gives metres as a Float, and toInt truncates it; for example, 1234.7 becomes
        // 1234.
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
        viewState.setDeliverySource(source)
    }

    private fun subscribeToResults() {
        screenResultsBuffer.observeTime(TIME_PICKER_TAG)
            .subscribe {
                checkoutState = checkoutState.copy(
                    deliveryTime = buildTimeSlotInfo(it.slot, it.pageName, checkoutRepository.getEstimatedTime())
                )
            }
            .addTo(disposables)

        screenResultsBuffer.observeText(ENTER_PROMO_CODE_TAG)
            .subscribe {
                trackEvent(it)
                // Each entered promo code triggers a fresh verification.
                verifyOrder2(it)
            }
            .addTo(disposables)

        screenResultsBuffer.observeBack(ADDRESS_FARAWAY_TAG)
            .subscribe {
                // A true result from the faraway screen reopens the address picker.
                if (it) {
                    openAddressPicker()
                }
            }
            .addTo(disposables)

        screenResultsBuffer.observeDelivery(DELIVERY_ADDRESS_TAG)
            .subscribe {
                checkoutRepository.setDeliveryAddress(it)
                // A new address is re-verified with the current promo code.
                verifyOrder2(checkoutState.promoCode)
            }
            .addTo(disposables)

        paymentDelegate.subscribe4 {
            when (it) {
                is PaymentPresenter.PaymentEvent.PaymentRequested -> submitNewOrder(it)

                is PaymentPresenter.PaymentEvent.LoadingChanged -> checkoutState = checkoutState.copy(loading = it.loading)
                PaymentPresenter.PaymentEvent.Cancelled -> showMessage(R.string.gpay_error)
                is PaymentPresenter.PaymentEvent.OrderPlaced -> handleAddCardResult(it)
                PaymentPresenter.PaymentEvent.Finished -> showMessage(R.string.add_card_timeout)
                is PaymentPresenter.PaymentEvent.ErrorShown -> showPaymentFailed(it.errorMessage)
            }
        }
    }

    private fun verifyOrder2(promo: String) {
        val single = checkoutRepository.verifyOrder(promo)
            .subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe {
                // loading is set when the request starts. handleVerifyResult or handleError clears
                // it.
                checkoutState = checkoutState.copy(loading = true)
            }
            .flatMap { checkoutVerify ->
                val allowedPaymentTypes: List<PaymentType>
                val paymentGateway: String
                when (checkoutVerify) {
                    is CheckoutResult.Success -> {
                        paymentGateway = checkoutVerify.paymentSettings.gateway
                        allowedPaymentTypes = checkoutVerify.allowedPaymentTypes
                    }
                    is CheckoutResult.Failure -> {
                        allowedPaymentTypes = listOf()
                        paymentGateway = ""
                    }
                }

                // The Failure branch still goes through card loading and filtering, so
                // handleVerifyResult always gets a pair and can show the failure dialog.
                loadCards(gatewayId = paymentGateway)
                    .flatMap { filterPaymentTypes(allowedPaymentTypes, it) }
                    .map { a -> combineVerify(checkoutVerify, a) }
            }
        // keeps the call site in the error's stack trace
        val breadcrumb = BreadcrumbException()
        single.observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(Function<Throwable, SingleSource<Pair<CheckoutResult, PaymentInfo>>> {
                // Throwing here delivers a CompositeException to onError. The original error is
                // listed first and the breadcrumb second.
                throw CompositeException(it, breadcrumb)
            })
            .subscribe(
                { handleVerifyResult(it) },
                { showCheckoutError(it.prepareErrorDownstream()) }
            )
            .addTo(disposables)
    }

    private fun combineVerify(checkoutVerify: CheckoutResult, it: PaymentInfo) = Pair(checkoutVerify, it)

    private fun filterPaymentTypes(allowedPaymentTypes: List<PaymentType>, it: List<CreditCard>) =
        paymentTypeFilter.getPaymentInfo(it, allowedPaymentTypes)

    private fun buildPaymentInfo(paymentInfo: PaymentInfo): CheckoutPaymentType {
        val (typeIcon, typeName) = when (paymentInfo) {
            is PaymentInfo.CardPaymentInfo -> {
                // The card must be in the cached cards list; first throws NoSuchElementException
                // otherwise.
                val card = cards.first { it.id == paymentInfo.card.id }

                card.paymentSystem.icon to resources.format(
                    R.string.card_number,
                    card.paymentSystem.title,
                    card.number.takeLast(4)
                )
            }
            is PaymentInfo.PaymentInfoPayment -> {
                when (paymentInfo.paymentType) {
                    PaymentType.SBP -> R.drawable.ic_sbp to resources.getString(R.string.sbp_short)
                    PaymentType.CARD -> R.drawable.ic_credit_card to resources.getString(R.string.card_to_courier)
                    PaymentType.CASH -> R.drawable.ic_cash to resources.getString(R.string.cash_to_courier)
                    PaymentType.ANDROID_PAY -> R.drawable.ic_gpay to resources.getString(R.string.payment_android)
                    PaymentType.SAMSUNG_PAY -> R.drawable.c_samsung_pay to resources.getString(R.string.payment_samsung)
                    else -> error("Unsupported payment type: ${paymentInfo.paymentType}")
                }

            }
            is PaymentInfo.Nothing -> R.drawable.ic_add_card_new to resources.getString(R.string.credit_card__picker_add)
        }
        return CheckoutPaymentType(typeIcon = typeIcon, typeName = typeName)
    }

    private fun buildTimeSlot(
        timeSlots: List<TimeSlotsPage>,
        estimatedTime: String?
    ): CheckoutDeliveryTime? {
        // A delivery time the user already picked always wins over the server default, so
        // re-verifying keeps that choice. Otherwise the first slot of the first page is used. With
        // no pages the result is null. A page with no slots gives "not selected".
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

    /**
     * Returns true exactly when the error dialog was shown.
     */
    private fun showPromoError(promoInfo: PromoInfo): Boolean {
        if (promoInfo.errorMessage.isNotEmpty()) {
            navigator.showAlertDialog(
                title = TextContainer.ResContainer(R.string.checkout_promocode_error_header),
                text = TextContainer.StringTextContainer(promoInfo.errorMessage),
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
        // Disabled always overrides the payment. When enabled with no selected payment, the state
        // is null.
        return if (!isEnabled) PayButton.CheckoutState.DISABLED else selectedPayment?.let {
            when (it) {
                is PaymentInfo.CardPaymentInfo -> PayButton.CheckoutState.ONLINE
                is PaymentInfo.PaymentInfoPayment -> when (it.paymentType) {
                    PaymentType.CASH -> PayButton.CheckoutState.CASH
                    PaymentType.APPLE_PAY, PaymentType.CARD, PaymentType.SBP,
                    PaymentType.PARTS, PaymentType.ONLINE, PaymentType.NETMONET -> PayButton.CheckoutState.ONLINE
                    PaymentType.ANDROID_PAY -> PayButton.CheckoutState.GOOGLE_PAY
                    PaymentType.SAMSUNG_PAY -> PayButton.CheckoutState.SAMSUNG_PAY
                    // These types throw IllegalStateException instead of giving a button state.
                    PaymentType.B2B_ACCOUNT, PaymentType.UNKNOWN ->
                        error("${it.paymentType} payment type does not supported")
                }
                is PaymentInfo.Nothing -> PayButton.CheckoutState.ONLINE
            }
        }
    }

    private fun handleVerifyResult(response: Pair<CheckoutResult, PaymentInfo>) {

        val result = response.first
        val selectedPayment = response.second

        this.selectedPayment = selectedPayment

        when (result) {
            is CheckoutResult.Success -> {
                // The server overrides are applied before getCheckoutPrice is read below, so the
                // price shown already includes them.
                result.price?.let { checkoutInfoDelegate.setOrderPriceOverride(it) }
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

                // Called once per verify result, so the promo error dialog is shown once for each
                // verification.
                val isPromoErrorShown = result.promoInfo?.let { showPromoError(it) } ?: false
                val price = checkoutInfoDelegate.getCheckoutPrice()
                val payButtonState = buildPayButtonState(selectedPayment = this.selectedPayment, true)
                setDeliveryMode(source = DeliverySource.AddressSource(result.userAddress, isTakeaway))

                // the promo is shown only when it is set and its error dialog was not shown
                val promo = result.promoInfo?.takeIf {
                    it.promo.isNotEmpty() && !isPromoErrorShown
                }

                checkoutState = checkoutState.copy(
                    loading = false,
                    title = title,
                    userAddress = result.userAddress
                        .takeIf { !isTakeaway }
                        ?.let { address ->
                            CheckoutUserAddress(
                                address = address.address ?: "",
                                apartment = deliveryFormatter.formatDelivery(
                                    address = address,
                                    settings = AddressFormatter.FormatSettings(
                                        entrance = R.string.checkout_entrance,
                                        floor = R.string.checkout_floor,
                                        flat = R.string.checkout_flat,
                                        code = R.string.checkout_code,
                                        delimiter = "; "
                                    )
                                )
                            )
                        },
                    deliveryTime = timeSlot,
                    userPhone = result.userPhone,
                    paymentType = paymentType,
                    showPaymentDescription = showPaymentDescription,
                    promoInfo = promo?.let {
                        CheckoutPromo(
                            promoCode = it.promo,
                            hasValidPromocode = it.isVerified
                        )
                    }
                )
                priceState = priceState.copy(price = price, payButtonState = payButtonState)
            }
            is CheckoutResult.Failure -> {
                // Pressing OK on this dialog resets the checkout and leaves the screen.
                showErrorDialog(result.errorMessage, closeScreen = true)
            }
        }
    }

    /**
     * For example, CASH becomes "cash". With no selected payment the name is "unknown".
     */
    private fun getPaymentTypeName() =
        selectedPayment?.getPaymentType()?.name?.lowercase(Locale.getDefault())
            ?: PaymentType.UNKNOWN.name.lowercase(Locale.getDefault())

    private fun showErrorDialog(message: String, closeScreen: Boolean = false) {
        navigator.showAlertDialog(
            title = TextContainer.ResContainer(R.string.error),
            text = TextContainer.StringTextContainer(message),
            neutralButtonText = TextContainer.ResContainer(android.R.string.ok),
            neutralButtonAction = { dialog, _ ->
                if (closeScreen) {
                    checkoutRepository.resetCheckout()
                    navigator.goBack()
                }
                dialog.dismiss()
            }
        )
    }

    private fun openAlviBex() {
        // The listener is registered before navigating so the picker's result is not missed.
        // Results that are not PaymentInfo are ignored.
        navigator.addResultListener(CARD_PICKER_TAG) {
            if (it !is PaymentInfo) return@addResultListener
            val isCashPayment = it is PaymentInfo.PaymentInfoPayment && it.paymentType == PaymentType.CASH
            selectedPayment = it
            checkoutState = checkoutState.copy(
                paymentType = buildPaymentInfo(it),
                showPaymentDescription = !isCashPayment
            )
            // A button that was disabled stays disabled; only its payment kind is updated.
            priceState = priceState.copy(
                payButtonState = buildPayButtonState(
                    selectedPayment = it,
                    priceState.payButtonState != PayButton.CheckoutState.DISABLED
                )
            )
        }

        navigator.goTo(
            Screens.factory.alviBexScreen(
                CARD_PICKER_TAG,
                checkoutRepository.getCards(),
                AlviBexSource.ORDER,
                checkoutRepository.getPaymentConfig().gatewayId
            )
        )
    }

    private fun submitNewOrder(it: PaymentPresenter.PaymentEvent.PaymentRequested) {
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
            .doOnSubscribe { checkoutState = checkoutState.copy(loading = true) }
            .doFinally { checkoutState = checkoutState.copy(loading = false) }
        // keeps the call site in the error's stack trace
        val breadcrumb = BreadcrumbException()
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
        val error = e.prepareErrorDownstream()
        // The payment failure is tracked before the error is handled and shown.
        reportError(resources.getText(error.message), error.code)
        handleError(error)
    }

    private fun Throwable.prepareErrorDownstream(): ErrorInfo {
        Logger2.logError(this)
        return this.toErrorInfo()
    }

    private fun handleAddCardResult(addNewCardResult: PaymentPresenter.PaymentEvent.OrderPlaced) {
        showCardSavedSuccess(addNewCardResult.cardSaved)
        finishOrder(addNewCardResult.orderResponse)
    }

    private fun handleOrderResponse(newOrderResponse: NewOrderResponse) {
        val response = newOrderResponse.result.paymentResponse
        // A non-null paymentResponse means payment continues in the web view. Otherwise the order
        // is already final and is finished here.
        if (response != null) {
            paymentDelegate.openDalneLix(
                newOrderResponse,
                response,
                checkoutRepository.getBasketPlaceId(),
                promoCode.isNotEmpty(),
                checkoutRepository.getMainPlace(),
                checkoutRepository.getBasketCount(),
                checkoutInfoDelegate.getCheckoutPrice().total,
                checkoutRepository.getOrderType()
            )
        } else {
            trackOrderPlaced(newOrderResponse)
            finishOrder(newOrderResponse)
        }
    }

    /**
     * The order matters here. The basket is cleared and the screen replaced before disposables are
     * disposed. Once a CompositeDisposable is disposed, anything later added to it is disposed at
     * once, so this presenter can no longer start work after an order.
     */
    private fun finishOrder(orderResponse: NewOrderResponse) {
        promocodeRepository.savePromocode(orderResponse.result.place.id)
        checkoutRepository.clearBasket()
        navigator.replace(Screens.mainScreen())
        disposables.dispose()
        eventsConsumer.send(AppEvent.Order.Created(orderResponse))
    }

    private fun showCheckoutError(error: ErrorInfo) {
        handleError(error)
        // pending stays true until Retry clears it.
        checkoutState = checkoutState.copy(pending = true)
    }

    private fun openMapIntent(item: NavigationApp, placeLocation: Location) {
        rxLocation.lastLocation().subscribe { userLocation ->
            val intent = item.buildRouteIntent(userLocation, placeLocation)
            viewState.startIntent(intent)
        }.addTo(disposables)
    }

    private fun isPhoneValid(): Boolean {
        if (phoneVerifier.isValid(checkoutState.userPhone)) {
            return true
        }
        viewState.showPhoneError()
        return false
    }

    private fun handleError(error: ErrorInfo, isShowErrorDialog: Boolean = true) {
        checkoutState = checkoutState.copy(loading = false)
        when (error.type) {
            // A forbidden response also sends the user to the welcome screen, and the error dialog
            // is still shown.
            ErrorType.API_FORBIDDEN -> navigator.goTo(Screens.welcomeScreen())
            else -> {}
        }
        if (isShowErrorDialog) showErrorDialog(resources.getText(error.message))
    }

    private fun reportError(message: String, error: Int) {
        trackPaymentError(errorMessage = message, errorCode = error)
    }

    private fun loadAddresses() {
        val single = userAddressRepository.loadAddressListWithSelection()
            .subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe {
                checkoutState = checkoutState.copy(loading = true)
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
        // Cards are cached after the first non-empty load, and later calls reuse them whatever
        // gatewayId is passed. An empty result is stored but fetched again next time.
        return if (cards.isNotEmpty()) {
            Single.just(cards)
        } else {
            apiRepository.getCreditCards2(gatewayId)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.uiScheduler())
                .map { it.cards }
                .doOnSuccess { cards = it }
        }
    }

    private fun observeTakeawayDistance(placeLocation: BasketPlaceLocation): Observable<String> {
        // Merging the last known location with live updates shows a first distance before any
        // update arrives.
        return Observable.merge(
            rxLocation.lastLocation().toObservable(),
            rxLocation.locationUpdates()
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
            // For example, 57 becomes 50 and 1234 becomes 1230, while 10 and 7 stay as they are.
            this > 10 -> minus(this % 10)
            else -> this
        }
    }

    private fun Int.formatDistance(): String {
        // Distances above 1000 m are shown in kilometres; for example, 1530 is passed as 1.53f.
        // 1000 m and below are shown in metres.
        return if (this > 1000) {
            val distance = this / 1000.0f
            val rounded = DecimalFormat("##.#").format(distance)
            resources.getString(R.string.checkout_takeaway_kilometers, distance)
        } else {
            resources.getString(R.string.checkout_takeaway_meters, toString())
        }
    }

    private fun showPaymentFailed(errorMessage: TextContainer) {
        val emoji = TextContainer.ResContainer(R.string.checkout_failed_emoji)
        val header = TextContainer.ResContainer(R.string.checkout_failed_header)
        navigator.goTo(
            Screens.factory.emojiInfoScreen(
                "",
                InfoFragment.Args.Emoji(header, errorMessage, emoji = emoji)
            )
        )
    }

    override fun attachView(view: CheckoutView?) {
        super.attachView(view)
        // Runs on every view attach, so addresses and verification are reloaded each time a view
        // comes back.
        loadAddresses()
    }

    fun onAction(action: CheckoutEvent) {
        when (action) {
            CheckoutEvent.PromoCodeClick -> navigator.goTo(
                Screens.factory.promoCodeScreen(checkoutState.promoCode, ENTER_PROMO_CODE_TAG)
            )
            CheckoutEvent.PromoCodeRemoveClick -> verifyOrder2("")
            CheckoutEvent.DeliveryTimeClick -> {
                trackCheckoutOpen()
                // The time slot screen opens only when getPaymentTypes is non-empty.
                if (checkoutRepository.getPaymentTypes().isNotEmpty())
                    navigator.goTo(Screens.factory.timeSlotsScreen(checkoutRepository.getPaymentTypes(), TIME_PICKER_TAG))
            }
            CheckoutEvent.PaymentTypeClick -> openAlviBex()
            CheckoutEvent.AddressClick -> openAddressPicker()
            is CheckoutEvent.SourceChanged -> {
                when (val source = action.source) {
                    DeliverySource.NoAddressSource -> showMapSelector(isEnabledPermissions = action.enabled)

                    is DeliverySource.AddressSource -> {
                        locateForOrder(
                            verifyOrder = source,
                            isPermissionEnabled = action.enabled
                        )
                        updateVerification(
                            verifyOrder = source,
                            isPermissionEnabled = action.enabled
                        )
                    }
                }
            }
            CheckoutEvent.RouteClick -> setDeliveryMode(DeliverySource.NoAddressSource)
            // Submit goes ahead only with a valid phone. The card is looked up in the cached cards
            // and is null for payments that are not card payments.
            CheckoutEvent.Submit -> if (isPhoneValid()) paymentDelegate.processPayment(
                checkoutInfoDelegate.getCheckoutPrice().total,
                cards.firstOrNull { card -> card.id == (selectedPayment as? PaymentInfo.CardPaymentInfo)?.card?.id },
                requireNotNull(selectedPayment).getPaymentType(),
                checkoutRepository.getPaymentConfig().placeId
            )
            is CheckoutEvent.CommentChanged -> promoCode = action.comment
            is CheckoutEvent.PhoneChanged -> {
                checkoutState = checkoutState.copy(
                    userPhone = action.phone,
                ).normalized()
                // This replaces the whole price state. Fields other than payButtonState go back to
                // the CheckoutPriceState defaults.
                priceState = CheckoutPriceState(
                    payButtonState = buildPayButtonState(
                        selectedPayment = selectedPayment,
                        isEnabled = action.filled
                    ),
                )
            }
            CheckoutEvent.Retry -> {
                checkoutState = checkoutState.copy(pending = false)
                // An empty deliveries list means the address load never succeeded, so Retry starts
                // again from the addresses.
                if (deliveries.isEmpty()) {
                    loadAddresses()
                } else {
                    verifyOrder2(checkoutState.promoCode)
                }
            }
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        paymentDelegate.dispose()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Result observers are set up only once, on the first attach, so they are not registered
        // twice.
        subscribeToResults()
        trackCheckoutView()
    }

    fun onBackPressed() {
        navigator.goBack()
        trackCheckout()
    }

    companion object {
        /**
         * Each tag links one opened screen to the observer that receives its result.
         */
        private val TIME_PICKER_TAG by propertyDelegate()
        private val ENTER_PROMO_CODE_TAG by propertyDelegate()
        private val CARD_PICKER_TAG by propertyDelegate()
        private val ADDRESS_FARAWAY_TAG by propertyDelegate()
        private val DELIVERY_ADDRESS_TAG by propertyDelegate()
    }
}
