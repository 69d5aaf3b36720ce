/*
 * Loads the child places of placeId near the delivery point, together with promo info, and maps
 * them into a screen state. The view is updated only when that state changes. A load starts when
 * placeDataStream emits or when refreshRelay fires on first attach or on retry. A newer load
 * cancels one still in flight. Basket events re-map the cached lastLoad with the current basket
 * instead of going back to the network. Taps on available places select them through the chain
 * navigator, while unavailable ones open an info screen whose Empty result scrolls the list to the
 * top.
 */
package com.talvovan.app.screens.place.pridelin

import app.place.analytics.PlaceScreenAnalytics as PlaceAnalytics
import app.auth.TalvovanRepository as ApiRepository
import app.basket3.BasketRepositoryEvent
import app.basket3.PlaceRelation as BasketPlaceRelation
import app.basket3.BasketRepository
import com.talvovan.architecture.BaseMvpPresenter
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Completable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.Singles
import pridelin.PlaceItemData as FoodmarketPlace
import kotlin.properties.Delegates
import timber.log.Timber
import moxy.InjectViewState
import app.place.chain.PlaceIdRelay as PlaceChainNavigator
import app.places.state.PlaceScreenState as PridelinState
import app.places.state.PlaceScreenStateMapper as PridelinInfoMapper
import app.places.state.PlacesView
import place.PlaceRepository
import app.promo3.PromoScope as Promocode
import promo.PromoRepository as PromocodeRepository
import app.resources.AppResources
import app.ui.placeholder.Outcome
import app.navigation4.Router as AppNavigator
import ru.pridanor.core.data.model.responses.places.Place
import ru.pridanor.core.data.model.responses.places.PlacesList
import app.ui.insets.disposeWith
import app.ui.insets.toErrorInfo
import app.ui.insets.toResult
import app.scheduler.SchedulerProvider as AppSchedulers
import app.navigation2.ScreenResults as ScreenResultsBuffer
import app.navigation2.Screens

@InjectViewState
class PridelinPresenter(
    private val placeId: String,
    private val apiRepository: ApiRepository,
    private val basketRepository: BasketRepository,
    private val placeRepository: PlaceRepository,
    private val promocodeRepository: PromocodeRepository,
    private val placeChainNavigator: PlaceChainNavigator,
    private val pridelinInfoMapper: PridelinInfoMapper,
    private val schedulers: AppSchedulers,
    private val analytics: PlaceAnalytics,
    private val appResources: AppResources,
    private val navigator: AppNavigator,
    private val screenResultsBuffer: ScreenResultsBuffer,
) : BaseMvpPresenter<PlacesView>() {

    /**
     * The observer compares with equals, so assigning a state equal to the current one never
     * reaches the view.
     */
    private var state: PridelinState by Delegates.observable<PridelinState>(
        PridelinState.InitialState,
    ) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            viewState.showState(newValue)
        }
    }
    /**
     * A PublishRelay keeps no value, so combineLatest stays silent until a Unit is accepted after
     * subscribing.
     */
    private val refreshRelay = PublishRelay.create<Unit>()

    // The last loaded place data, places and promo, so a basket change can re-map them.
    private var lastLoad: Triple<PlaceRepository.PlaceData, List<Place>, Promocode?>? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        subscribeToBasket()
        subscribeToPlaceData()
        subscribeToResults()
        // Must come after subscribeToPlaceData; accepted earlier, the Unit would be lost and
        // nothing would load.
        refreshRelay.accept(Unit)
    }

    private fun subscribeToBasket() {
        basketRepository
            .events
            .subscribe(::onBasketEvent)
            .disposeWith(disposables)
    }

    private fun onBasketEvent(@Suppress("UNUSED_PARAMETER") e: BasketRepositoryEvent) {
        val basketPlaceId = basketRepository.checkPlaceStatus(placeId)
        // Re-maps when the basket is empty or holds no other place's order. A basket tied to
        // another place leaves the list as it is.
        val placeOrderFlag = basketPlaceId != BasketPlaceRelation.ANOTHER

        if (basketRepository.isEmpty || placeOrderFlag) {
            refreshItems()
        }
    }

    private fun subscribeToPlaceData() {
        Observables
            .combineLatest(placeRepository.placeDataStream, refreshRelay)
            .doOnNext {
                analytics.setPlace(it.first.place)
                state = PridelinState.LoadingState
            }.switchMapCompletable { (placeData) -> loadPlace(placeData) }
            .subscribe()
            .disposeWith(disposables)
    }

    private fun loadPlace(placeData: PlaceRepository.PlaceData): Completable {
        // toResult wraps each call, so zip still succeeds when one request fails; mapToState then
        // decides which failures count.
        return Singles
            .zip(
                apiRepository
                    .searchPlaces(
                        null,
                        lat = placeData.delivery.latitude,
                        lon = placeData.delivery.longitude,
                        parentId = placeId,
                    ).toResult(),
                promocodeRepository
                    .getPromoInfo(placeData.place.id)
                    .toResult(),
            ).observeOn(schedulers.computationScheduler())
            .map { mapToState(placeData, it) }
            .observeOn(schedulers.uiScheduler())
            .doOnSuccess {
                analytics.logLoaded(placeData.place.layoutType, placeData.parentPlace?.id, placeData.place.isOpen)
                apiRepository.markPlaceViewed(placeData.place.id)
                state = it
            }.doOnError {
                Timber.d(it)
                val error = it.toErrorInfo()
                analytics.logFailed(appResources.getErrorText(error.message), error.code)
                state = PridelinState.ErrorState
            }.ignoreElement()
            .onErrorComplete()
    }

    private fun mapToState(
        placeData: PlaceRepository.PlaceData,
        placesAndPromocode: Pair<Result<PlacesList>, Result<Promocode>>,
    ): PridelinState.Success {
        val (placeResult, promoResult) = placesAndPromocode

        // A failed places request fails the whole load; a failed promocode request is ignored.
        val places = placeResult.getOrThrow().places
        val promocode = promoResult.getOrNull()
        // Cached so that refreshItems can rebuild the state when the basket changes.
        lastLoad = Triple(placeData, places, promocode)

        return pridelinInfoMapper.buildScreenState(placeData.place, places, basketPlaceIds(), promocode)
    }

    private fun subscribeToResults() {
        // Listens only for results tagged TAG_INFO, the tag passed when onItemClicked opens the
        // info screen.
        screenResultsBuffer.observeMode(TAG_INFO)
            .observeOn(schedulers.uiScheduler())
            .subscribe(::onScreenResult)
            .disposeWith(disposables)
    }

    private fun onScreenResult(result: Outcome) {
        if (result is Outcome.Empty) {
            viewState.showPlaceholder()
        }
    }

    fun onItemClicked(item: FoodmarketPlace) {
        // Available places are selected and logged; unavailable ones open the info screen instead.
        if (item.isAvailable) {
            analytics.logFoodcourtChosen(item.name, item.id)
            placeChainNavigator.selectPlace(item.id)
        } else {
            navigator.goTo(Screens.pridelinInfo(TAG_INFO))
        }
    }

    fun onRetry() {
        analytics.logRetry()
        refreshRelay.accept(Unit)
    }

    /**
     * Rebuilds the state from the last loaded places with the current basket, without a network
     * reload; nothing happens before the first load.
     */
    private fun refreshItems() {
        val (placeData, places, promocode) = lastLoad ?: return
        // Only a shown success is rebuilt, so a basket change during loading or after an error
        // does not replace that state.
        if (state is PridelinState.Success) {
            state = pridelinInfoMapper.buildScreenState(placeData.place, places, basketPlaceIds(), promocode)
        }
    }

    /**
     * Collects the ids into a set, so places that share an id appear once.
     */
    private fun basketPlaceIds(): Set<String> = basketRepository.state.places.mapTo(HashSet()) { it.id }

    private companion object {
        const val TAG_INFO = "TAG_INFO"
    }
}
