/*
 * Runs a screen that builds a courier transfer between a from-address and a to-address, or a
 * courier delivery to one address when placeId is set. Every change (entered promo code, picked
 * address, finished sign-in) goes through createTransfer, which asks TransferOrderInteractor for a
 * fresh CreateTransferState, stores it in orderState and redraws the view from it. Results from
 * other screens arrive on ScreenResults streams keyed by the companion tags, subscribed once in
 * onFirstViewAttach. Whether placeId is null picks the titles, the summary layout, the analytics
 * event variants and where checkout goes. Checkout for an anonymous user starts sign-in and runs
 * checkout again after the next successful reload, tracked by authorizationStep.
 */
package com.talvovan.app.screens.newtransfer

import app.checkout2.AddressScreenLauncher
import app.order.analytics.CreateOrderAnalytics
import android.content.DialogInterface
import app.auth.AuthStorage
import app.analytics.category.EventCategory
import authorization.AuthState
import com.talvovan.client.R
import app.delivery.DeliveryTimeView
import app.ui.insets.ErrorType
import io.reactivex.rxkotlin.addTo
import app.ui.insets.toErrorInfo
import app.payment.AddressFormatter
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import logging.Logger2
import moxy.InjectViewState
import moxy.MvpPresenter
import app.navigation4.Router
import app.transfer.CreateTransferState
import app.transfer.VisibilityState
import app.resources.AppResources
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot
import ru.pridanor.core.extensions.BreadcrumbException
import ru.pridanor.core.utils.TextContainer
import io.reactivex.disposables.CompositeDisposable
import app.scheduler.SchedulerProvider
import app.navigation2.ScreenResults
import app.navigation2.Screens
import io.reactivex.internal.observers.ConsumerSingleObserver
import threading.MainThreadScheduler
import app.transfer.order.TransferOrderInteractor

/**
 * A null placeId selects the courier-call mode; a non-null one selects the delivery mode and is
 * also sent in the detailed analytics events.
 */
@InjectViewState
class CreateTransferPresenter internal constructor(
	private val placeId: String?,
	private val createTransferRepository: TransferOrderInteractor,
	private val schedulers: SchedulerProvider,
	private val analytics: CreateOrderAnalytics,
	private val navigator: Router,
	private val dialogEventBuffer: ScreenResults,
	private val authStateRepository: AuthStorage,
	private val addressPickerDelegate: AddressScreenLauncher,
	private val deliveryFormatter: AddressFormatter,
	private val appResources: AppResources,
) : MvpPresenter<DeliveryTimeView>() {

	/**
	 * Holds the subscriber of each load request, so onDestroy can cancel loads still in flight
	 * before they reach a destroyed view.
	 */
	private val requestDisposables = CompositeDisposable()
	/**
	 * Holds the ScreenResults subscriptions, which live from onFirstViewAttach until onDestroy.
	 */
	private val subscriptionDisposables = CompositeDisposable()

	/**
	 * Replaced as a whole on each successful load. onTimeSlotSelected writes cookTime and
	 * cookTimeGroup into it directly, so the next load overwrites that pick with whatever the
	 * interactor returns.
	 */
	private var orderState: CreateTransferState = CreateTransferState()
	/**
	 * Passed to the address picker as the current selection. Set both from picker results and from
	 * each loaded state.
	 */
	private var fromDeliveryId: String? = null
	private var toDeliveryId: String? = null
	/**
	 * Moves NORMAL → NEED_AUTHORIZATION when an anonymous user checks out, → NEED_VERIFICATION
	 * when a sign-in result arrives, then back to NORMAL once the following load succeeds and
	 * checkout runs again.
	 */
	private var authorizationStep: AuthState = AuthState.NORMAL

	fun onCloseClicked() {
		trackCloseClick()
		navigator.finish()
	}

	fun onFromAddressClicked() {
		trackFromAddressClick()
		// The tag routes the picker's result back to the from-address subscription in
		// subscribeToDialogs.
		addressPickerDelegate.openAddressScreen(TAG_ADDRESS_FROM_DIALOG, fromDeliveryId)
	}

	fun onToAddressClicked() {
		trackToAddressClick()
		addressPickerDelegate.openAddressScreen(TAG_ADDRESS_TO_DIALOG, toDeliveryId)
	}

	/**
	 * The dialog title comes from the loaded state's errorTitle, not from a fixed resource.
	 */
	private fun showMessage(message: String) {
		trackMessage(message)
		showDialog(
			TextContainer.StringTextContainer(message),
			TextContainer.ResContainer(orderState.errorTitle),
			false,
		)
	}

	override fun onFirstViewAttach() {
		super.onFirstViewAttach()

		trackScreenOpened()
		// The first load passes no promo code and no addresses, so the interactor alone decides
		// the starting state.
		createTransfer(null, null, null)
		subscribeToDialogs()
	}

	override fun onDestroy() {
		super.onDestroy()
		requestDisposables.dispose()
		subscriptionDisposables.dispose()
	}

	/**
	 * Runs on every attach, not just the first, so a recreated view gets its button text and title
	 * again.
	 */
	override fun attachView(view: DeliveryTimeView?) {
		super.attachView(view)
		if (placeId == null) {
			viewState.showMessage(R.string.continue_checkout)
		} else {
			viewState.showMessage(R.string.go_to_payment)
		}
		if (placeId == null) {
			viewState.setTitle(R.string.courier_call)
		} else {
			viewState.setTitle(R.string.delivery)
		}
	}

	fun setDeliveryComment(comment: String) {
		createTransferRepository.setFromComment(comment)
	}

	fun setCourierComment(comment: String) {
		createTransferRepository.setToComment(comment)
	}

	/**
	 * The phone is a required field, so visibility is re-read at once to update the checkout state
	 * without a reload.
	 */
	fun setSenderPhone(phone: String) {
		createTransferRepository.setFromPhone(phone)
		viewState.showState(createTransferRepository.getDeliveryVisibility())
	}

	fun setRecipientPhone(phone: String) {
		createTransferRepository.setToPhone(phone)
		viewState.showState(createTransferRepository.getDeliveryVisibility())
	}

	/**
	 * Guards run in a fixed order and the first failure stops checkout: time slot, destination
	 * address, required fields, sign-in. For example, with a time slot picked but no to-address,
	 * the user sees only the select-address message.
	 */
	fun onCheckoutClicked() {
		trackCheckout()
		if (orderState.cookTime == null) {
			showDialog(
				TextContainer.ResContainer(R.string.error_time_not_selected),
				TextContainer.ResContainer(R.string.error),
				false,
			)
			return
		}
		if (orderState.addressTo == null) {
			navigator.showMessage(
				TextContainer.ResContainer(R.string.please_select_address),
			)
			return
		}
		if (createTransferRepository.getDeliveryVisibility() != VisibilityState.ENABLED) {
			navigator.showMessage(TextContainer.ResContainer(R.string.fill_required_field))
			return
		}
		// The step is recorded here so the sign-in result handler and the next load success can
		// resume checkout.
		if (authStateRepository.isAnonymous) {
			authorizationStep = AuthState.NEED_AUTHORIZATION
			navigator.goTo(Screens.authPhone(TAG_AUTHORIZATION, isSkippable = false))
			return
		}
		// Delivery mode goes to payment; courier-call mode goes to the instructions screen. Both
		// screens get the interactor's pay info.
		if (placeId != null) {
			navigator.goTo(Screens.payOrder(null, createTransferRepository.getPayTransferInfo()))
		} else {
			navigator.goTo(Screens.instructions(createTransferRepository.getPayTransferInfo()))
		}
	}

	/**
	 * Opens nothing while timeSlots is null, yet the analytics event is still sent. The time-slot
	 * screen shares TAG_ADDRESS_TO_DIALOG; its result comes back through observeInfo, separate
	 * from the observeDelivery stream on the same tag.
	 */
	fun onTimeSlotsClicked() {
		orderState.timeSlots?.let {
			Screens
				.self
				.timeSlotsScreen(it, TAG_ADDRESS_TO_DIALOG)
				.let { screen -> navigator.goTo(screen) }
		}
		trackTimeSlotsOpened()
	}

	fun onPromoCodeClicked() {
		// Pre-fills the promo screen with the current code, or an empty string when none is
		// entered.
		navigator.goTo(orderState.enteredPromoCode.orEmpty().let {
			Screens.self.promocodeScreen(
				promoCode = it,
				tag = TAG_ENTER_PROMOCODE
			)
		})
	}

	fun onPromoCodeEntered(promo: String) {
		trackPromoApplied(promo)
		// The entered code is sent with both addresses null, leaving address handling to the
		// interactor.
		createTransfer(promo, null, null)
	}

	fun reloadOrder() {
		// Reloads with the current promo code and without addresses.
		createTransfer(orderState.enteredPromoCode, null, null)
	}

	/**
	 * Updates the interactor and the view without a reload. Writing cookTime here lets the first
	 * checkout guard pass.
	 */
	fun onTimeSlotSelected(pageName: String, timeSlot: TimeSlot) {
		createTransferRepository.setTimeSlot(pageName, timeSlot)
		viewState.showTimeSlot(pageName, timeSlot)
		viewState.showState(createTransferRepository.getDeliveryVisibility())
		orderState.cookTimeGroup = pageName
		orderState.cookTime = timeSlot
	}

	/**
	 * After applying the code in the interactor, reloads with all arguments null, so the
	 * interactor's stored state decides the result.
	 */
	fun onPromoCodeApplied(promoCode: String) {
		createTransferRepository.applyPromocode(promoCode)
		analytics.reportRemovePromocode(createTransferRepository.getTotalSum(), promoCode)
		createTransfer(null, null, null)
	}

	/**
	 * Only the changed side is sent; the other address argument is null.
	 */
	fun setAddressFrom(delivery: Delivery) {
		createTransfer(orderState.enteredPromoCode, delivery, null)
	}

	fun setAddressTo(delivery: Delivery) {
		createTransfer(orderState.enteredPromoCode, null, delivery)
	}

	/**
	 * Shows the address-change error, if any, before redrawing. Courier-call mode renders both
	 * addresses, delivery mode only the destination. A missing address gives an empty formatted
	 * comment.
	 */
	private fun updateViewState() {

		orderState.changeAddressErrorMessage?.let { errorMessage ->
			showDialog(
				TextContainer.StringTextContainer(errorMessage),
				TextContainer.ResContainer(R.string.error),
				false
			)
			trackMessage(errorMessage)
		}
		val settings = AddressFormatter.AddressResources(
			entranceResource = R.string.checkout_entrance,
			floorResource = R.string.checkout_floor,
			flatResource = R.string.checkout_flat,
			codeResource = R.string.checkout_code
		)
		if (placeId == null) {
			viewState.showOrderSummary(
				orderState.cookTime,
				orderState.cookTimeGroup,
				orderState.orderPrice,
				orderState.finalPrice,
				orderState.deliveryPrice,
				orderState.orderDeliveryFreePrice,
				orderState.discount,
				orderState.orderDeliveryAlwaysPaid,
				orderState.addressTo,
				orderState.addressFrom,
				deliveryToComment = orderState.addressTo?.let {
					deliveryFormatter.formatDelivery(it, settings)
				}.orEmpty(),
				deliveryFromComment = orderState.addressFrom?.let {
					deliveryFormatter.formatDelivery(it, settings)
				}.orEmpty()
			)
		} else {
			viewState.showDeliveryDetails(
				orderState.cookTime,
				orderState.cookTimeGroup,
				orderState.orderPrice,
				orderState.finalPrice,
				orderState.deliveryPrice,
				orderState.orderDeliveryFreePrice,
				orderState.discount,
				orderState.orderDeliveryAlwaysPaid,
				orderState.addressTo,
				deliveryComment = orderState.addressTo?.let {
					deliveryFormatter.formatDelivery(it, settings)
				}.orEmpty()
			)
		}
	}

	/**
	 * OK only dismisses the dialog. The dismiss action finishes the screen only when closeScreen
	 * is true; every call in this file passes false.
	 */
	private fun showDialog(
		message: TextContainer,
		title: TextContainer,
		closeScreen: Boolean
	) {
		navigator.showAlertDialog(
			title,
			message,
			positiveButtonText = TextContainer.ResContainer(android.R.string.ok),
			positiveButtonAction = DismissDialogAction,
			onDismissAction = CloseOnDismissAction(
				closeScreen,
				this
			)
		)
	}

	/**
	 * The id is stored after the reload starts, since the load is asynchronous. A later successful
	 * load overwrites the id again from its state.
	 */
	private fun onAddressDialogEvent(address: Delivery, isFromAddress: Boolean) {
		if (isFromAddress) {
			setAddressFrom(address)
			fromDeliveryId = address.id
		} else {
			setAddressTo(address)
			toDeliveryId = address.id
		}
	}

	private fun trackFromAddressClick() {
		analytics.reportChangeFrom(createTransferRepository.getTotalSum(), orderState.addressFrom == null)
	}

	/**
	 * As in the other track functions, delivery mode sends a detailed event with place and basket
	 * data, while courier-call mode sends only the total.
	 */
	private fun trackToAddressClick() {
		if (placeId != null) {
			analytics.reportChangeAddress(
				placeId = placeId,
				placeName = createTransferRepository.getPlaceName(),
				orderItemsCount = createTransferRepository.getBasketItemCount(),
				orderPrice = createTransferRepository.getTotalSum(),
				orderType = OrderType.COURIER.tagName
			)
		} else {
			analytics.reportChangeTo(createTransferRepository.getTotalSum(), orderState.addressTo == null)
		}
	}

	private fun trackCloseClick() {
		if (placeId != null) {
			analytics.reportBack(
				placeId = placeId,
				placeName = createTransferRepository.getPlaceName(),
				orderItemsCount = createTransferRepository.getBasketItemCount(),
				orderPrice = createTransferRepository.getTotalSum(),
				orderType = OrderType.COURIER.tagName
			)
		} else {
			analytics.reportBackWithTotal(createTransferRepository.getTotalSum())
		}
	}

	private fun trackCheckout() {
		if (placeId != null) {
			analytics.reportOrderClicked(
				orderItemsCount = createTransferRepository.getBasketItemCount(),
				orderPrice = createTransferRepository.getTotalSum(),
				timeToOrderMins = -1L,
				personsCount = 0,
				placeId = placeId,
				placeName = createTransferRepository.getPlaceName(),
				discountApplied = orderState.enteredPromoCode != null,
				discountAmount = orderState.discount,
				orderType = OrderType.COURIER.tagName
			)
		} else {
			analytics.reportOrderClickedWithDiscount(
				createTransferRepository.getTotalSum(),
				orderState.enteredPromoCode != null,
				orderState.discount
			)
		}
	}

	private fun trackTimeSlotsOpened() {
		if (placeId != null) {
			analytics.reportChangeDeliveryTime(
				placeId = placeId,
				placeName = createTransferRepository.getPlaceName(),
				orderItemsCount = createTransferRepository.getBasketItemCount(),
				orderPrice = createTransferRepository.getTotalSum(),
				orderType = OrderType.COURIER.tagName
			)
		} else {
			analytics.reportChangeTime(createTransferRepository.getTotalSum())
		}
	}

	private fun trackError(message: String, code: Int) {
		if (placeId != null) {
			// Only this detailed call replaces a null place name with an empty string.
			analytics.reportValidationFailedWithDetails(
				placeId = placeId,
				placeName = createTransferRepository.getPlaceName() ?: "",
				orderItemsCount = createTransferRepository.getBasketItemCount(),
				orderPrice = createTransferRepository.getTotalSum(),
				error = message,
				errorCode = code,
				orderType = OrderType.COURIER.tagName
			)
		} else {
			analytics.reportValidationFailedWithError(
				placeId = placeId,
				placeName = createTransferRepository.getPlaceName(),
				orderItemsCount = createTransferRepository.getBasketItemCount(),
				orderPrice = createTransferRepository.getTotalSum(),
				error = message,
				errorCode = code,
				orderType = OrderType.COURIER.tagName
			)
		}
	}

	private fun trackPromoApplied(promoCode: String) {
		if (placeId != null) {
			analytics.reportApplyPromocodeWithDetails(
				orderItemsCount = createTransferRepository.getBasketItemCount(),
				orderPrice = createTransferRepository.getTotalSum(),
				timeToOrderMins = -1L,
				personsCount = 0,
				placeId = createTransferRepository.getPlaceId(),
				placeName = createTransferRepository.getPlaceName(),
				promoCode = promoCode,
				orderType = OrderType.COURIER.tagName
			)
		} else {
			analytics.reportApplyPromocode(createTransferRepository.getTotalSum(), promoCode)
		}
	}

	private fun trackScreenOpened() {
		if (placeId != null) {
			analytics.reportAppearWithDetails(
				placeId = placeId,
				placeName = createTransferRepository.getPlaceName(),
				orderItemsCount = createTransferRepository.getBasketItemCount(),
				orderPrice = createTransferRepository.getTotalSum(),
				orderType = OrderType.COURIER.tagName
			)
		} else {
			analytics.reportAppear(createTransferRepository.getTotalSum())
		}
		analytics.reportCourierScreenAppear()
	}

	/**
	 * Both variants report a fixed errorCode of 200 with the message.
	 */
	private fun trackMessage(errorMessage: String) {
		if (placeId != null) {
			analytics.reportInvalidOrderWithDetails(
				placeId = placeId,
				placeName = createTransferRepository.getPlaceName(),
				orderItemsCount = createTransferRepository.getBasketItemCount(),
				orderPrice = createTransferRepository.getTotalSum(),
				errorCode = 200,
				error = errorMessage,
				orderType = OrderType.COURIER.tagName
			)
		} else {
			analytics.reportInvalidOrderWithError(
				placeId = placeId,
				placeName = createTransferRepository.getPlaceName(),
				orderItemsCount = createTransferRepository.getBasketItemCount(),
				orderPrice = createTransferRepository.getTotalSum(),
				errorCode = 200,
				error = errorMessage,
				orderType = OrderType.COURIER.tagName
			)
		}
	}

	/**
	 * Each stream is matched by its exact tag. TAG_ADDRESS_TO_DIALOG carries two kinds of result,
	 * a delivery and a time slot, on separate streams.
	 */
	private fun subscribeToDialogs() {
		dialogEventBuffer.observeDelivery(TAG_ADDRESS_TO_DIALOG)
			.subscribe { address -> onAddressDialogEvent(address, false) }
			.addTo(subscriptionDisposables)
		dialogEventBuffer.observeDelivery(TAG_ADDRESS_FROM_DIALOG)
			.subscribe { address -> onAddressDialogEvent(address, true) }
			.addTo(subscriptionDisposables)
		dialogEventBuffer.observeInfo(TAG_ADDRESS_TO_DIALOG)
			.subscribe { timeState -> onTimeSlotSelected(timeState.pageName, timeState.slot) }
			.addTo(subscriptionDisposables)
		dialogEventBuffer.observeTitle(TAG_ENTER_PROMOCODE)
			.subscribe { promo -> onPromoCodeEntered(promo) }
			.addTo(subscriptionDisposables)
		dialogEventBuffer.observeMessage(TAG_AUTHORIZATION)
			.subscribe { result ->
				if (result is EventCategory.ScreenCategory) {
					// Moves to verification only when checkout asked for sign-in. The reload then
					// runs with the current promo code and both current addresses, and its success
					// may resume checkout.
					if (authorizationStep == AuthState.NEED_AUTHORIZATION) {
						authorizationStep = AuthState.NEED_VERIFICATION
					}
					createTransfer(
						orderState.enteredPromoCode,
						orderState.addressFrom,
						orderState.addressTo
					)
				}
			}
			.addTo(subscriptionDisposables)
	}

	@Suppress("LongMethod")
	private fun createTransfer(promocode: String?, addressFrom: Delivery?, addressTo: Delivery?) {
		// Subscribes on the io scheduler and delivers on the ui scheduler. Progress is shown on
		// subscribe and hidden in doFinally, so it clears on success, error and dispose.
		val single = createTransferRepository
			.getTransferState(promocode, addressFrom, addressTo)
			.subscribeOn(schedulers.ioScheduler())
			.observeOn(schedulers.uiScheduler())
			.doOnSubscribe(::showLoading)
			.doFinally { hideLoading() }

		val subscriber = ConsumerSingleObserver<CreateTransferState>(
			{ state ->
				orderState = state
				// The picker ids follow the loaded state, so the next picker opens with what the
				// server returned.
				fromDeliveryId = orderState.addressFrom?.id
				toDeliveryId = orderState.addressTo?.id
				// The general error dialog is shown before the view is redrawn.
				orderState.errorMessage?.let { showMessage(it) }
				updateViewState()
				// With a promo error, the error dialog is shown and the promo field cleared.
				// Otherwise the entered code and its texts are shown.
				if (orderState.promoCodeErrorMessage == null) {
					viewState.showPromo(
						orderState.enteredPromoCode.orEmpty(),
						orderState.promocodeTitle,
						orderState.promocodeSubtitle
					)
				} else {
					showDialog(
						TextContainer.StringTextContainer(orderState.promoCodeErrorMessage ?: ""),
						TextContainer.ResContainer(R.string.wrong_promocode),
						false,
					)
					viewState.showPromo("", null, null)
				}
				viewState.showState(createTransferRepository.getDeliveryVisibility())
				// The step is reset before onCheckoutClicked runs. If the user is still anonymous,
				// checkout sets NEED_AUTHORIZATION again instead of repeating this branch.
				if (authorizationStep == AuthState.NEED_VERIFICATION) {
					authorizationStep = AuthState.NORMAL
					onCheckoutClicked()
				}
			},
			{ error ->
				Logger2.d(error)
				val errorInfo = error.toErrorInfo()
				val errorMessage = appResources.getString(errorInfo.message)
				// A forbidden response offers sign-in through a snackbar. No network or an unknown
				// error closes the screen, clears the promo field and is tracked. Any other type
				// shows an error dialog.
				when (errorInfo.type) {
					ErrorType.API_FORBIDDEN -> {
						showAuthorizationRequired(errorMessage)
					}
					ErrorType.NO_INTERNET,
					ErrorType.UNKNOWN -> {
						viewState.closeScreen()
						viewState.showPromo("", null, null)
						trackError(errorMessage, errorInfo.code)
					}
					else -> {
						showDialog(
							TextContainer.StringTextContainer(errorMessage),
							TextContainer.ResContainer(R.string.error),
							false
						)
					}
				}
			}
		)

		// Keeps the call site in the stack trace of errors from the request
		val trace = BreadcrumbException()
		// Switches to the main thread before the error mapper and the subscriber run.
		single
			.observeOn(MainThreadScheduler.get())
			.onErrorResumeNext(CompositeErrorMapper(trace))
			.subscribe(subscriber)

		// Added after subscribing, so onDestroy disposes this request along with any other still
		// held.
		subscriber.addTo(requestDisposables)
	}

	private fun showAuthorizationRequired(errorMessage: String) {
		navigator.showSnackbarWithAction(
			TextContainer.StringTextContainer(errorMessage),
			action = {
				navigator.goTo(
					Screens.authPhone(TAG_AUTHORIZATION, false)
				)
			}
		)
	}

	/**
	 * The disposable parameter is unused; it is there only to match the doOnSubscribe consumer
	 * signature.
	 */
	private fun showLoading(disposable: Disposable) {
		viewState.showProgress(true)
	}

	private fun hideLoading() {
		viewState.showProgress(false)
	}

	/**
	 * Stateless, so one shared object serves every dialog.
	 */
	private object DismissDialogAction : Function2<DialogInterface, Int, Unit> {
		override fun invoke(dialogInterface: DialogInterface, which: Int) {
			dialogInterface.dismiss()
		}
	}

	/**
	 * Holds the presenter only to reach its navigator when the dialog is dismissed.
	 */
	private class CloseOnDismissAction(
		private val closeScreen: Boolean,
		private val presenter: CreateTransferPresenter,
	) : Function1<DialogInterface, Unit> {
		override fun invoke(it: DialogInterface) {
			if (closeScreen) {
				presenter.navigator.finish()
			}
		}
	}

	/**
	 * Throwing inside onErrorResumeNext makes RxJava send an error to the subscriber instead of a
	 * fallback. That error carries both the failure and the breadcrumb taken where the request was
	 * built.
	 */
	private class CompositeErrorMapper(
		private val error: BreadcrumbException
	) : Function<Throwable, SingleSource<out CreateTransferState>> {
		override fun apply(
			t: Throwable
		): SingleSource<out CreateTransferState> {
			throw CompositeException(t, error)
		}
	}

	/**
	 * The tags are keys into ScreenResults; a result is delivered here only if its tag string
	 * matches exactly.
	 */
	companion object {
		private const val TAG_AUTHORIZATION =
			"CreateTransferPresenter:tag_authorization"

		private const val TAG_ADDRESS_TO_DIALOG =
			"CreateTransferPresenter:tag_address_to_dialog"
		private const val TAG_ENTER_PROMOCODE =
			"CreateTransferPresenter:tag_enter_promocode"

		private const val TAG_ADDRESS_FROM_DIALOG =
			"CreateTransferPresenter:tag_address_from_dialog"
	}
}
