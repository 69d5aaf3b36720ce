/*
 * Drives the basket button for a chain of places. Each place id pushed through selectPlace, and
 * any basket repository event, may start a checkout verification whose outcome becomes a
 * BasketState on getBasketStates. switchMapSingle drops an unfinished verification when a newer id
 * arrives, so only the latest request publishes. Verifying goes out when a verification starts,
 * followed by Ready or Empty; errors show a message and end as Empty. Checks made with
 * EMPTY_PLACE_ID use the list given to setPlaces, and the last verified total is kept for the
 * click analytics.
 */
package app.place.basket

import app.analytics3.TapbarAnalytics
import app.basket2.toOrderType
import app.basket3.BasketRepository
import app.basket3.BasketRepositoryEvent
import app.basket3.PlaceRelation
import app.basket.model.BasketSessionInteractor
import app.di.delivery.BasketInjections
import app.di5.access
import app.money.CurrencyFormatter
import app.navigation4.Router
import app.order2.OrderVerifier
import app.scheduler.SchedulerProvider
import app.session.SessionStore
import io.reactivex.rxkotlin.addTo
import app.ui.insets.orZero
import checkout.CheckoutResult
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import timber.log.Timber
import com.talvovan.client.R
import io.reactivex.disposables.CompositeDisposable
import ru.pridanor.core.data.model.responses.places.Place
import ru.pridanor.core.utils.TextContainer

class PlaceChainBasketPresenter(
    private val basketRepository: BasketRepository,
    private val checkoutRepository: OrderVerifier,
    private val navigator: Router,
    private val scheduler: SchedulerProvider,
    private val localRepository: SessionStore,
    private val moneyAmountFormatter: CurrencyFormatter,
    private val basketButtonAnalytics: TapbarAnalytics,
) {

    private val placeIdRelay = PublishRelay.create<String>()
    private val basketStateRelay = PublishRelay.create<BasketState>()

    private val basketStates: Observable<BasketState> = basketStateRelay

    /**
     * Last price from a successful verification; it stays zero until a Success arrives and is what
     * trackBasketButtonClick reports.
     */
    private var orderTotal: BigDecimal = BigDecimal.ZERO
    private var places: List<Place> = emptyList()

    private val disposables = CompositeDisposable()

    init {
        placeIdRelay
            .switchMapSingle { placeId -> loadBasketState(placeId) }
            .subscribe { state -> publishBasketState(state) }
            .addTo(disposables)

        basketRepository.events
            .subscribe { event -> onBasketEvent(event) }
            .addTo(disposables)
    }

    private fun loadBasketState(placeId: String): Single<BasketState> {
        // An empty basket or a place marked ANOTHER skips the verification call and yields Empty
        // at once.
        return if (!basketRepository.isEmpty && shouldVerifyCheckout(placeId)) {
            createVerifiedBasketState()
        } else {
            Single.just(BasketState.EmptyBasketState)
        }
    }

    private fun publishBasketState(state: BasketState) {
        basketStateRelay.accept(state)
    }

    /**
     * The event's content is ignored: any change rechecks against all places rather than the last
     * selected one.
     */
    private fun onBasketEvent(event: BasketRepositoryEvent) {
        placeIdRelay.accept(EMPTY_PLACE_ID)
    }

    private fun shouldVerifyCheckout(placeId: String): Boolean {
        // The sentinel id means verify if any known place relates to the basket; with no places
        // set, any is false, which gives Empty.
        return when (placeId) {
            EMPTY_PLACE_ID -> places.any { restaurant ->
                basketRepository.getPlaceStatus(restaurant) != PlaceRelation.ANOTHER
            }
            else -> basketRepository.checkPlaceStatus(placeId) != PlaceRelation.ANOTHER
        }
    }

    private fun formatUpMinPrice(upMinPrice: BigDecimal): String? {
        return when {
            upMinPrice > BigDecimal.ZERO ->
                moneyAmountFormatter
                    .format(
                        value = upMinPrice,
                        currency = localRepository.currency
                    )
                    .toString()

            else -> null
        }
    }

    fun selectPlace(placeId: String = EMPTY_PLACE_ID) {
        placeIdRelay.accept(placeId)
    }

    private fun createVerifiedBasketState(): Single<BasketState> {
        // onErrorReturn turns failures into Empty so the error never reaches the switchMapSingle
        // subscription in init, which would otherwise end and ignore later place ids.
        return verifySource3()
            .observeOn(scheduler.uiScheduler())
            .doOnSubscribe { disposable ->
                showVerifying(disposable)
            }
            .map { checkoutVerify ->
                mapVerifyResult(checkoutVerify)
            }
            .doOnError { exception ->
                showVerifyError(exception)
            }
            .onErrorReturn { exception ->
                emptyOnError(exception)
            }
    }

    /**
     * Sent straight to the relay when the verification is subscribed, ahead of its result.
     */
    private fun showVerifying(disposable: Disposable) {
        basketStateRelay.accept(BasketState.VerifyingBasketState)
    }

    private fun mapVerifyResult(checkoutVerify: CheckoutResult): BasketState {
        return when (checkoutVerify) {
            is CheckoutResult.Failure -> {
                // A rejected checkout is shown to the user and the button becomes empty.
                navigator.showMessage(TextContainer.StringTextContainer(checkoutVerify.errorMessage))
                BasketState.EmptyBasketState
            }

            is CheckoutResult.Success -> {
                val price = checkoutVerify.price.orZero()
                orderTotal = price

                val minPrice = checkoutVerify.minOrderAmount.orZero()
                // This is the amount still missing to reach the minimum order: a minimum of 500
                // minus a price of 350 gives 150. At or above the minimum the difference is zero
                // or negative, and formatUpMinPrice returns null.
                val upMinPrice = minPrice.subtract(orderTotal)

                BasketState.ReadyBasketState(
                    price = moneyAmountFormatter.format(
                        value = orderTotal,
                        currency = localRepository.currency,
                    ).toString(),
                    count = basketRepository.totalAmount.toString(),
                    upMinPrice = formatUpMinPrice(upMinPrice)
                )
            }
        }
    }

    private fun showVerifyError(exception: Throwable) {
        Timber.d(exception)
        navigator.showMessage(TextContainer.ResContainer(R.string.place_chain__basket_button_error))
    }

    private fun emptyOnError(it: Throwable): BasketState = BasketState.EmptyBasketState

    private fun verifySource3(): Single<CheckoutResult> {
        // The session interactor is only available while the basket scope is open
        val sessionInteractor: BasketSessionInteractor? =
            BasketInjections.BasketScopeInjection.BASKET_SCOPE.findScope()?.let { scope ->
                BasketInjections.BASKET_SESSION_INTERACTOR.access(scope)
            }

        // Without an open scope the promo falls back to orEmpty and, below, the address is null.
        val promocode = sessionInteractor?.promocode?.promo.orEmpty()

        // When the main place allows courier delivery, verification sends only the promo;
        // otherwise the session's selected address is sent too.
        return if (basketRepository.mainPlace.allowsCourierDelivery) {
            checkoutRepository.verifyCourier(promocode)
        } else {
            checkoutRepository.verifyFromAddress(
                promo = promocode,
                address = sessionInteractor?.selectedAddress
            )
        }
    }

    /**
     * Backed by a PublishRelay, so states emitted before subscribing are not replayed.
     */
    fun getBasketStates(): Observable<BasketState> = basketStates

    /**
     * Stops both init subscriptions; afterwards selectPlace and repository events no longer
     * produce states.
     */
    fun dispose() {
        disposables.dispose()
    }

    fun trackBasketButtonClick() {
        basketButtonAnalytics.createOrder(
            orderType = basketRepository.deliveryType.toOrderType(),
            placeName = basketRepository.mainPlace.name,
            placeId = basketRepository.mainPlace.id,
            orderPrice = orderTotal,
        )
    }

    fun setPlaces(places: List<Place>) {
        this.places = places
    }


    private companion object {
        const val EMPTY_PLACE_ID = "EMPTY_PLACE_ID"
    }
}
