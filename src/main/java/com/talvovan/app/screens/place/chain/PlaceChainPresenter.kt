/*
 * Drives the place chain screen: it opens places as ids arrive on the relay and keeps the basket
 * button in step with the basket. The first view attach, every basket event and every address
 * change push into refreshRelay. observeBasket turns each refresh into a load for the current
 * place. loadBasket either verifies the basket with the checkout repository or returns EmptyState.
 * The result is written to basketState, which forwards each new value to viewState.showState. The
 * last successful verify also leaves basketPrice, which onBasketClick reports to analytics.
 */
package com.talvovan.app.screens.place.chain

import delivery2.DeliveryAddressManager
import app.analytics3.TapbarAnalytics
import app.basket3.BasketRepositoryEvent
import app.basket3.BasketRepository
import app.basket3.PlaceRelation
import app.basket2.DeliveryType
import app.di.delivery.BasketInjections
import app.di5.resolve
import app.order2.OrderVerifier
import com.talvovan.app.screens.place.PlaceScreenId
import com.talvovan.architecture.BaseMvpPresenter
import com.talvovan.client.R
import app.ui.bottomsheet.observableState
import app.places2.PlaceEventStream
import io.reactivex.Observable
import io.reactivex.Single
import app.session.SessionStore
import logging.ErrorLogger
import app.money.CurrencyFormatter
import moxy.InjectViewState
import app.navigation4.Router
import app.basket2.toOrderType
import app.place.chain.PlaceChainView
import app.place.chain.PlaceChainState as PlaceChainBasketState
import app.place.chain.PlaceIdRelay
import com.jakewharton.rxrelay2.PublishRelay
import app.ui.openBasketPlace as openBasket
import ru.pridanor.core.data.model.responses.places.Place
import ru.pridanor.core.utils.TextContainer
import app.scheduler.SchedulerProvider
import io.reactivex.rxkotlin.addTo
import app.ui.insets.orZero
import checkout.CheckoutResult as CheckoutVerify
import java.math.BigDecimal

@InjectViewState
class PlaceChainPresenter(
    initialPlaceId: PlaceScreenId?,
    private val appEventsProvider: PlaceEventStream,
    private val placeChainNavigator: PlaceIdRelay,
    private val basketRepository: BasketRepository,
    private val checkoutRepository: OrderVerifier,
    private val userAddressRepository: DeliveryAddressManager,
    private val scheduler: SchedulerProvider,
    private val navigator: Router,
    private val localRepository: SessionStore,
    private val moneyAmountFormatter: CurrencyFormatter,
    private val basketButtonAnalytics: TapbarAnalytics,
) : BaseMvpPresenter<PlaceChainView>() {

    /**
     * Starts from the fragment argument and is overwritten by every id from the relay.
     */
    private var placeId = initialPlaceId
    /**
     * Every assignment is passed to viewState.showState. Before any load the button state is
     * EmptyState.
     */
    private var basketState: PlaceChainBasketState by observableState(
        PlaceChainBasketState.EmptyState,
        viewState::showState
    )

    /**
     * A PublishRelay does not replay, so a refresh accepted before observeBasket subscribes would
     * be lost.
     */
    private val refreshRelay = PublishRelay.create<Unit>()
    private var basketPrice = BigDecimal.ZERO
    /**
     * Becomes true after the first loaded state. currentBasketState uses it to choose between the
     * loading and dismissed states.
     */
    private var basketLoaded: Boolean = false

    /**
     * observeBasket is subscribed before the refresh is accepted, so the first load is not
     * dropped.
     */
    override fun onFirstViewAttach() {
        placeChainNavigator.placeIds
            .map(::toPlaceId)
            .doOnNext(::setPlaceId)
            .subscribe(viewState::openPlace)
            .addTo(disposables)

        basketRepository.events
            .subscribe(::onBasketEvent)
            .addTo(disposables)

        userAddressRepository
            .getEvents()
            .subscribe { onAddressChanged() }
            .addTo(disposables)

        observeBasket()

        placeId?.let(viewState::openPlace)

        refreshRelay.accept(Unit)
    }

    /**
     * The relay carries raw strings, which are wrapped here as PlaceId.
     */
    private fun toPlaceId(it: String) = PlaceScreenId.PlaceId(it)

    private fun setPlaceId(placeId: PlaceScreenId.PlaceId) {
        this.placeId = placeId
    }

    /**
     * The event's content is ignored. Any basket change triggers a full reload.
     */
    private fun onBasketEvent(event: BasketRepositoryEvent) {
        refreshRelay.accept(Unit)
    }

    private fun onAddressChanged() {
        // The checkout's delivery address is reset before the refresh, so the next verify starts
        // from the changed address.
        checkoutRepository.resetDeliveryAddress()

        refreshRelay.accept(Unit)
    }

    private fun observeBasket() {
        // combineLatest waits for both a refresh and the first place. Because of take(1), later
        // place emissions trigger nothing by themselves. withLatestFrom then supplies the newest
        // place. For example, a refresh before any place gives one load once a place arrives. A
        // later place change waits for the next refresh. switchMapSingle drops an in-flight verify
        // when a newer refresh comes.
        Observable.combineLatest(
            refreshRelay,
            appEventsProvider.placeStream().take(1),
            { _, _ -> Unit }
        )
            .withLatestFrom(
                appEventsProvider.placeStream(),
                { _, place -> place }
            )
            .switchMapSingle(::loadBasket)
            .subscribe(::setBasketState)
            .addTo(disposables)
    }

    private fun loadBasket(place: Place): Single<PlaceChainBasketState> {
        // Verifies only a non-empty basket that is not tied to another place. Otherwise the button
        // is hidden by EmptyState.
        return if (!basketRepository.isEmpty && basketRepository.getPlaceStatus(place) != PlaceRelation.ANOTHER)
            verifyBasket()
        else
            PlaceChainBasketState.EmptyState.just()
    }

    /**
     * The delegated basketState property gets a private JVM setter with this same signature, so
     * this function is renamed to avoid the clash.
     */
    @JvmName("updateBasketState")
    private fun setBasketState(state: PlaceChainBasketState) {
        basketState = state
        basketLoaded = true
    }

    private fun PlaceChainBasketState.just(): Single<PlaceChainBasketState> = Single.just(this)

    private fun currentBasketState(): PlaceChainBasketState {
        // Until the first load finishes the button stays hidden. After that, a reload shows it
        // disabled with progress.
        return when {
            basketLoaded -> PlaceChainBasketState.LoadingState
            else -> PlaceChainBasketState.DismissedState
        }
    }

    fun onBasketClick() {
        val basketPlace = basketRepository.mainPlace

        // basketPrice is the price from the last successful verify, or zero if none has succeeded.
        basketButtonAnalytics.createOrder(
            basketRepository.deliveryType.toOrderType(),
            basketPlace.name,
            basketPlace.id,
            basketPrice
        )
        openBasket(navigator, basketPlace) {
            viewState.showEmpty()
        }
    }

    private fun verifyBasket(): Single<PlaceChainBasketState> {
        // Results are mapped on the UI scheduler, and the loading state is set when the verify is
        // subscribed. Errors are logged and shown, then turned into EmptyState, so the
        // observeBasket chain is not ended by a failure.
        return verifySource()
            .observeOn(scheduler.uiScheduler())
            .doOnSubscribe { setLoadingState() }
            .map(::mapVerifyResult)
            .doOnError(::showBasketError)
            .onErrorReturn(::emptyStateOnError)
    }

    private fun verifySource(): Single<CheckoutVerify> {
        // When no basket scope exists, the interactor is null and the verify is sent with a null
        // address.
        val sessionScope = BasketInjections.BasketScopeInjection.BASKET_SCOPE.findScope()
        val addressInteractor = sessionScope?.let { BasketInjections.BASKET_SESSION_INTERACTOR.resolve(it) }

        if (basketRepository.deliveryType == DeliveryType.TAKEAWAY) checkoutRepository.clearDeliveryAddress()
        return checkoutRepository.verifyOrderBasket(checkoutRepository.getPromoCode(), addressInteractor?.selectedAddress)
    }

    private fun setLoadingState() {
        basketState = currentBasketState()
    }

    private fun mapVerifyResult(checkoutVerify: CheckoutVerify): PlaceChainBasketState {
        return when (checkoutVerify) {
            is CheckoutVerify.Failure -> {
                navigator.showMessage(TextContainer.StringTextContainer(checkoutVerify.errorMessage))
                PlaceChainBasketState.EmptyState
            }
            is CheckoutVerify.Success -> {
                // Example: price 450 and minimum order 600 give upMinPrice 150, which is shown. A
                // minimum of 400 gives -50, which formatMinOrder turns into null.
                basketPrice = checkoutVerify.price.orZero()

                val upMinPrice = checkoutVerify.minOrderAmount.orZero().subtract(basketPrice)

                PlaceChainBasketState.PriceSummaryState(
                    price = moneyAmountFormatter.format(basketPrice, localRepository.currency).toString(),
                    count = basketRepository.totalAmount.toString(),
                    upMinPrice = upMinPrice.formatMinOrder()
                )
            }
        }
    }

    private fun showBasketError(error: Throwable) {
        ErrorLogger.log(error)
        navigator.showMessage(TextContainer.ResContainer(R.string.place_chain__basket_button_error))
    }

    private fun emptyStateOnError(error: Throwable): PlaceChainBasketState {
        return PlaceChainBasketState.EmptyState
    }

    private fun BigDecimal.formatMinOrder(): String? {
        // Zero or a negative amount means the minimum is already met, so no text is returned.
        return if (this > BigDecimal.ZERO)
            moneyAmountFormatter.format(this, localRepository.currency).toString()
        else null
    }

    /**
     * Carries the values the fragment passes through parametersOf when resolving this presenter.
     */
    data class KoinArgs(
        val initialPlaceId: PlaceScreenId?,
        val placeChainNavigator: PlaceIdRelay,
    )
}
