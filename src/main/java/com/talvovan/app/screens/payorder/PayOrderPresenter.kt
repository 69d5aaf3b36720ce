/*
 * Drives the payment screen. On first attach it loads the saved cards, but only when online
 * payment is allowed, and then shows the payment options. A selected type and card decide the pay
 * button and the request that is sent. selectCard and selectPaymentType change that selection, and
 * confirmCardDelete leads through a dialog to deleteCard, which reloads the cards. onPayClick
 * sends a transfer or an order built from the selection and the basket, then replaces the screens
 * with the new order and opens the bank form if the server returns one. Every subscription goes
 * into one CompositeDisposable, which onDestroy disposes.
 */
package com.talvovan.app.screens.payorder

import app.auth.TalvovanRepository as ApiRepository
import app.basket3.BasketRepository
import app.navigation2.Screens
import app.navigation4.Router
import app.payorder2.PayOrderView
import app.scheduler.SchedulerProvider
import com.talvovan.client.R
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import moxy.InjectViewState
import moxy.MvpPresenter
import ru.pridanor.core.data.model.etc.PayOrderInfo
import ru.pridanor.core.data.model.etc.PayTransferInfo
import ru.pridanor.core.data.model.requests.NewOrder
import ru.pridanor.core.data.model.requests.NewTransfer
import ru.pridanor.core.data.model.requests.OrderItemRequest
import ru.pridanor.core.data.model.responses.cards.CreditCard
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentResponse
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.utils.TextContainer

/**
 * Pays a courier transfer (transferInfo) or a place order (orderInfo): the user picks a saved card,
 * a new card or another payment type, and the order is created on the server.
 */
@InjectViewState
class PayOrderPresenter(
    private val orderInfo: PayOrderInfo?,
    private val transferInfo: PayTransferInfo?,
    private val apiRepository: ApiRepository,
    private val basketRepository: BasketRepository,
    private val router: Router,
    private val schedulers: SchedulerProvider,
) : MvpPresenter<PayOrderView>() {

    /**
     * updateButton picks the state: no type gives DISABLED, ANDROID_PAY gives GOOGLE_PAY,
     * SAMSUNG_PAY gives SAMSUNG, and every other type gives ENABLED.
     */
    enum class ButtonState { DISABLED, ENABLED, GOOGLE_PAY, SAMSUNG }

    /**
     * Holds every request started here, so onDestroy can cancel them all at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * At least one of orderInfo and transferInfo must be non-null; with both null the !! throws
     * while the presenter is built. When both are given, orderInfo fills info, but onPayClick
     * still sends a transfer.
     */
    private val info: PayOrderInfo = orderInfo ?: transferInfo!!.toPayOrderInfo()
    /**
     * A null list becomes empty. selectedType then starts as null, the button stays DISABLED and
     * onPayClick does nothing.
     */
    private val allowedTypes: List<PaymentType> = info.allowedPaymentTypes.orEmpty()
    private var cards: List<CreditCard> = emptyList()
    private var selectedType: PaymentType? = allowedTypes.firstOrNull()
    /**
     * bindingId of the chosen saved card; null means no saved card, which is either a new card or
     * a non-card payment type.
     */
    private var selectedCard: String? = null

    /**
     * Runs once per presenter, so the cards are not fetched again when a view reattaches.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setTitle(R.string.pay)
        loadCards()
    }

    override fun onDestroy() {
        // Disposing before super cancels any running request, so no callback reaches the view or
        // router after destruction.
        disposables.dispose()
        super.onDestroy()
    }

    private fun loadCards() {
        // Without ONLINE among the allowed types, no card request is made; an empty list goes
        // through the same chain, so showOptions still runs.
        val single = if (PaymentType.ONLINE in allowedTypes) {
            apiRepository.getCreditCards(info.paymentGateway).map { it.cards }
        } else Single.just(emptyList())
        // The progress indicator shows on subscribe; doFinally hides it on success, on error and
        // on dispose.
        single.subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe { viewState.showProgress(true) }
            .doFinally { viewState.showProgress(false) }
            .subscribe({ list ->
                cards = list
                // A saved card is the default for online payment.
                if (selectedType == PaymentType.ONLINE) selectedCard = selectedCard ?: list.firstOrNull()?.bindingId
                // Runs only after cards is stored, because showOptions passes that list to the
                // view.
                showOptions()
            }, { showError(it) })
            .addTo(disposables)
    }

    /**
     * Redraws the whole option list and then restores the current selection. It runs after each
     * card load and whenever the delete dialog is dismissed.
     */
    private fun showOptions() {
        viewState.showPaymentOptions(
            cards, allowedTypes, info.orderPrice, info.deliveryPrice, info.finalPrice, info.discount,
            info.orderType, info.orderDeliveryFreePrice, transferInfo != null, false
        )
        selectedType?.let { viewState.showSelectedPayment(it, selectedCard) }
        // The button is updated from selectedType only; the card does not affect it.
        updateButton()
    }

    /**
     * Example: after selectPaymentType(SAMSUNG_PAY) the view gets SAMSUNG together with
     * info.finalPrice.
     */
    private fun updateButton() {
        val state = when (selectedType) {
            null -> ButtonState.DISABLED
            PaymentType.ANDROID_PAY -> ButtonState.GOOGLE_PAY
            PaymentType.SAMSUNG_PAY -> ButtonState.SAMSUNG
            else -> ButtonState.ENABLED
        }
        viewState.showState(state, info.finalPrice)
    }

    /** A null card is the "add card" row: online payment through the bank's page. */
    fun selectCard(card: CreditCard?) {
        // Any card row, including the null "add card" row, switches the type to ONLINE.
        selectedType = PaymentType.ONLINE
        selectedCard = card?.bindingId
        updateButton()
    }

    fun selectPaymentType(paymentType: PaymentType) {
        selectedType = paymentType
        // The card choice is cleared, so choosing ONLINE here afterwards sends no bindingId unless
        // selectCard is called again.
        selectedCard = null
        updateButton()
    }

    /**
     * Nothing is deleted until the positive button is pressed; the dialog shows the card's
     * displayPan as its message.
     */
    fun confirmCardDelete(card: CreditCard) {
        router.showAlertDialog(
            title = TextContainer.ResContainer(R.string.pay_order__delete_card_title),
            message = TextContainer.StringTextContainer(card.displayPan),
            positiveButtonText = TextContainer.ResContainer(R.string.yes),
            negativeButtonText = TextContainer.ResContainer(R.string.no),
            positiveButtonAction = { _, _ -> deleteCard(card) },
            onDismissAction = { showOptions() }
        )
    }

    private fun deleteCard(card: CreditCard) {
        // Unlike loadCards, no progress indicator is shown while the card is removed.
        apiRepository.removeCreditCard(card.bindingId, info.paymentGateway)
            .subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.uiScheduler())
            .subscribe({
                // Clearing the deleted card lets the reload pick a new default. Example: card A is
                // selected with type ONLINE and deleted, the list comes back as [B], and
                // selectedCard becomes B's bindingId.
                if (selectedCard == card.bindingId) selectedCard = null
                loadCards()
            }, { showError(it) })
            .addTo(disposables)
    }

    fun onCheckoutClose() {
        router.finish()
    }

    /** Creates the transfer or the order; a bank page follows when the server asks for one. */
    fun onPayClick() {
        // With no selected type nothing is sent.
        val type = selectedType ?: return
        // A non-null transferInfo always chooses the transfer request. In it, an empty serviceText
        // is sent as null, and basket items are sent only when transferInfo.placeId is non-null.
        val request: Single<Pair<String, PaymentResponse?>> = if (transferInfo != null) {
            apiRepository.createTransfer(
                NewTransfer(
                    transferInfo.placeId, selectedCard, type, null, null, transferInfo.visitDate,
                    transferInfo.userComment, transferInfo.deliveryTo, transferInfo.deliveryFrom,
                    transferInfo.instructions, transferInfo.serviceText.ifEmpty { null }, transferInfo.promoCode,
                    if (transferInfo.placeId == null) emptyList() else basketItems(), transferInfo.paymentGateway
                )
            ).map { it.data.id to it.data.paymentResponse }
        } else {
            // The delivery address goes with the order only for OrderType.COURIER; for other types
            // it is null.
            apiRepository.createOrder(
                NewOrder(
                    info.placeId, selectedCard, type, null, null, info.orderType, info.visitDate,
                    info.userComment, info.deliveryTo.takeIf { info.orderType == OrderType.COURIER }, basketItems(),
                    info.promoCode, null, info.paymentGateway
                )
            ).map { it.data.id to it.data.paymentResponse }
        }
        // Both branches give a pair of the new id and the optional payment response, so one chain
        // handles both.
        request.subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe { viewState.showProgress(true) }
            .doFinally { viewState.showProgress(false) }
            .subscribe({ (orderId, payment) ->
                if (info.placeId.isNotEmpty()) basketRepository.clearBasket()
                // Replaces the screen stack with the new order's screen.
                router.setScreens(Screens.order(orderId))
                // Opens the bank page only when the server returned a formUrl; otherwise the order
                // screen is the end of the flow.
                payment?.formUrl?.let { router.openUrl(it) }
            }, { showError(it) })
            .addTo(disposables)
    }

    /**
     * Turns each basket entry into a request item: the dish id, the entry's map value, the ids of
     * all addons across every addon group in order, and the dish comment.
     */
    private fun basketItems() = basketRepository.state.dishes.map {
        OrderItemRequest(it.key.id, it.value, it.key.addonTypes.flatMap { g -> g.addons.map { a -> a.id } }, it.key.comment)
    }

    private fun showError(error: Throwable) {
        // Falls back to toString when the throwable has no message, so the shown text is never
        // null.
        router.showMessage(TextContainer.StringTextContainer(error.message ?: error.toString()))
    }
}
