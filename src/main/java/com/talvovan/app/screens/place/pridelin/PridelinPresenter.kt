package com.talvovan.app.screens.place.pridelin

import analytics.PlaceAnalytics
import app.auth.TalvovanRepository as ApiRepository
import app.basket3.BasketEvent
import basket.BasketPlaceRelation
import app.basket3.BasketRepository
import com.talvovan.architecture.BaseMvpPresenter
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Completable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.Singles
import items.FoodmarketPlace
import kotlin.properties.Delegates
import timber.log.Timber
import moxy.InjectViewState
import app.place.chain.PlaceChainNavigator
import place.PlaceRepository
import placelist.PlaceListViewMapper
import places.copyWith
import promocode.Promocode
import promocodes.PromocodeRepository
import app.resources.AppResources
import results.ScreenResult
import app.navigation4.Router as AppNavigator
import ru.pridanor.core.data.model.responses.places.PlacesList
import app.ui.insets.disposeWith
import app.ui.insets.toErrorInfo
import app.ui.insets.toResult
import schedulers.AppSchedulers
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
    private val placeListViewMapper: PlaceListViewMapper,
    private val navigator: AppNavigator,
    private val screenResultsBuffer: ScreenResultsBuffer,
) : BaseMvpPresenter<PlacesView>() {

    /**
     * The view is told about a new state only when it differs from the old one by !=, so equal
     * states are not re-rendered.
     */
    private var state: PridelinState by Delegates.observable<PridelinState>(
        PridelinState.InitialState,
    ) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            viewState.showState(newValue)
        }
    }
    private val refreshRelay = PublishRelay.create<Unit>()

    /**
     * All subscriptions are set up before the first refresh is pushed, so the combined stream is
     * already listening for it.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        subscribeToBasket()
        subscribeToPlaceData()
        subscribeToResults()
        refreshRelay.accept(Unit)
    }

    private fun subscribeToBasket() {
        basketRepository
            .events
            .subscribe(::onBasketEvent)
            .disposeWith(disposables)
    }

    /**
     * The event's content is ignored; any basket change triggers a re-check.
     */
    private fun onBasketEvent(@Suppress("UNUSED_PARAMETER") e: BasketEvent) {
        val basketPlaceId = basketRepository.getPlaceRelation(placeId)
        // Tags are refreshed when the basket is empty or is not tied to another place.
        val placeOrderFlag = basketPlaceId != BasketPlaceRelation.ANOTHER

        if (basketRepository.isEmpty() || placeOrderFlag) {
            refreshItems()
        }
    }

    /**
     * Either new place data or a refresh reloads, once both have emitted at least once;
     * switchMapCompletable drops the load still running when a new one starts.
     */
    private fun subscribeToPlaceData() {
        Observables
            .combineLatest(placeRepository.observePlaceData(), refreshRelay)
            .doOnNext {
                analytics.trackPridelinShown(it.first.chain)
                state = PridelinState.LoadingState
            }.switchMapCompletable { (placeData) -> loadPlace(placeData) }
            .subscribe()
            .disposeWith(disposables)
    }

    private fun loadPlace(placeData: PlaceRepository.PlaceData): Completable {
        // Mapping runs on the computation scheduler; state is assigned only on main.
        return Singles
            .zip(
                apiRepository
                    .getPlaces(
                        null,
                        desc = placeData.query.desc,
                        preview = placeData.query.preview,
                        placeId = placeId,
                    ).toResult(),
                promocodeRepository
                    .getPromocode(chainId = placeData.chain.id)
                    .toResult(),
            ).observeOn(schedulers.computation())
            .map { mapToState(placeData, it) }
            .observeOn(schedulers.main())
            .doOnSuccess {
                analytics
                    .trackPlacesLoaded(
                        screenName = placeData.chain.type,
                        category = placeData.parentPlace?.id,
                        placeName = placeData.chain.name,
                    )
                apiRepository.savePlaceVisit(placeId = placeData.chain.id)
                state = it
            }.doOnError {
                // Logs and reports the failure, then shows ErrorState; onErrorComplete keeps the
                // combined subscription alive so onRetry can still reload.
                Timber.d(it)
                val error = it.toErrorInfo()
                analytics.trackError(appResources.getString(error.messageRes), error.code)
                state = PridelinState.ErrorState
            }.ignoreElement()
            .onErrorComplete()
    }

    private fun mapToState(
        placeData: PlaceRepository.PlaceData,
        placesAndPromocode: Pair<Result<PlacesList>, Result<Promocode>>,
    ): PridelinState.SuccessState {
        val (placeResult, promoResult) = placesAndPromocode

        // A failed places request fails the whole load; a failed promocode request is ignored.
        val places = placeResult.getOrThrow().places
        val promocode = promoResult.getOrNull()

        // Basket place ids let the mapper tag places already in the basket.
        return pridelinInfoMapper.map(placeData.chain, places, basketRepository.getPlaceIds(), promocode)
    }

    private fun subscribeToResults() {
        screenResultsBuffer.observeResults(TAG_INFO)
            .observeOn(schedulers.main())
            .subscribe(::onScreenResult)
            .disposeWith(disposables)
    }

    /**
     * Other result types are ignored.
     */
    private fun onScreenResult(result: ScreenResult<*>) {
        if (result is ScreenResult.Empty) {
            viewState.showPlaceholder()
        }
    }

    fun onItemClicked(item: FoodmarketPlace) {
        if (item.isAvailable) {
            analytics.trackPlaceClicked(item.name, item.id)
            placeChainNavigator.openChain(item.id)
        } else {
            // The info screen's result comes back through subscribeToResults under TAG_INFO.
            navigator.goTo(Screens.pridelinInfo(TAG_INFO))
        }
    }

    fun onRetry() {
        analytics.trackRetryClicked()
        refreshRelay.accept(Unit)
    }

    /**
     * Recomputes only the tags from the current basket, without a network reload; nothing happens
     * outside SuccessState.
     */
    private fun refreshItems() {
        (state as? PridelinState.SuccessState)?.let { state ->
            val basketPlaceSet = basketRepository.getPlaceIds()

            this.state = state.copy(
                sortedPlaces = state.sortedPlaces.copyWith(
                    items = state.sortedPlaces.items.map { placeData ->
                        placeData.copy(
                            tag = placeListViewMapper.mapTag(
                                placeData.status,
                                placeData.id in basketPlaceSet,
                            ),
                        )
                    },
                ),
            )
        }
    }

    private companion object {
        const val TAG_INFO = "TAG_INFO"
    }
}
