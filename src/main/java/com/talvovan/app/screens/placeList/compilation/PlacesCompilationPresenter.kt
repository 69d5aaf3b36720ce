/*
 * Loads one collection of places for the current delivery address and renders it, while keeping
 * basket and dish counters in sync. The flow runs from the delivery Single, through a collection
 * request and mapping into a Success state, to the delegates and the view. Two observable-state
 * properties re-render the view on each assignment, so code only has to set state or
 * basketButtonState. onFirstViewAttach sets up the update and screen-result subscriptions before
 * the first load; retry runs the load again. Dish and basket clicks go to the two delegates, and
 * navigation goes through the router.
 */
package com.talvovan.app.screens.placeList.compilation

import io.reactivex.rxkotlin.zipWith
import app.places.PlaceMapper
import com.talvovan.app.screens.info.InfoFragment
import com.talvovan.app.screens.place.PlaceScreenId
import com.talvovan.architecture.BaseMvpPresenter
import com.talvovan.client.R
import app.ui.openBasketPlace
import app.navigation2.ScreenFactory
import app.navigation2.ScreenResults
import app.navigation2.Screens
import app.place.basket.DishPlaceBasketController
import app.place.basket.PlaceChainBasketPresenter
import app.place.basket.BasketState as PlacesCompilationBasketState
import app.place.basket.PlacesState as PlacesCompilationState
import app.place.basket.PlacesView
import app.compilation.PlacesCompilationDescription
import app.scheduler.SchedulerProvider
import io.reactivex.Single
import app.pridelin.DishItemData
import logging.Logger2
import threading.MainThreadScheduler
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.places.CompilationInfo
import ru.pridanor.core.data.model.responses.places.Place
import ru.pridanor.core.extensions.BreadcrumbException
import ru.pridanor.core.utils.TextContainer
import delivery2.DeliveryAddressManager
import app.ui.placeholder.Outcome
import app.ui.bottomsheet.observableState
import app.auth.TalvovanRepository as ApiRepository
import io.reactivex.internal.observers.ConsumerSingleObserver
import app.basket3.BasketRepository
import io.reactivex.rxkotlin.addTo
import app.ui.insets.logError
import app.navigation4.Router
import app.navigation4.TransitionAnimation

class PlacesCompilationPresenter(
    private val deeplink: ScreenDeepLinkResponse?,
    private val collectionId: String?,
    private val serviceCollection: Boolean,
    private val apiRepository: ApiRepository,
    private val placeListViewMapper: PlaceMapper,
    private val userAddressRepository: DeliveryAddressManager,
    private val basketRepository: BasketRepository,
    private val schedulersProvider: SchedulerProvider,
    private val navigator: Router,
    private val basketDelegate: PlaceChainBasketPresenter,
    private val dishDelegate: DishPlaceBasketController,
    private val screenResultsBuffer: ScreenResults,
) : BaseMvpPresenter<PlacesView>() {

    /**
     * Each assignment is passed to StateRenderer, which calls showPlacesState on viewState; it
     * starts as IdlePlacesState.
     */
    private var state: PlacesCompilationState by observableState(PlacesCompilationState.IdlePlacesState, StateRenderer(viewState))
    /**
     * Each assignment is passed to BasketButtonRenderer; it starts empty until the basket delegate
     * emits.
     */
    private var basketButtonState: PlacesCompilationBasketState by observableState(
        PlacesCompilationBasketState.EmptyBasketState,
        BasketButtonRenderer(viewState),
    )

    /**
     * Listens for results tagged TAG_INFO, the same tag passed to the open-soon screen in
     * onPlaceClick; only an Empty outcome shows the empty view, and other outcomes are ignored.
     */
    private fun subscribeScreenResults() {
        screenResultsBuffer
            .observeMode(TAG_INFO)
            .observeOn(schedulersProvider.uiScheduler())
            .subscribe { outcome ->
                when (outcome) {
                    is Outcome.Empty -> viewState.showEmpty()
                    else -> {}
                }
            }
            .addTo(disposables)
    }

    private fun subscribeToUpdates() {
        // Each emission is a collection of dish items, and each one is shown separately.
        dishDelegate.dishItems
            .subscribe { updates ->
                updates.forEach { viewState.showDish(it) }
            }
            .addTo(disposables)

        // Every basket state from the delegate replaces basketButtonState, which re-renders the
        // basket button.
        basketDelegate.getBasketStates()
            .subscribe { newState ->
                basketButtonState = newState
            }
            .addTo(disposables)
    }

    // A deeplink takes precedence over the explicitly passed collection id.
    private fun resolveCollection(): CollectionSource {
        // Example: a ServiceCollection deeplink with id "x" gives ("x", true) and ignores the
        // constructor's serviceCollection flag.
        val (collectionId, isService) = when {
            deeplink != null -> {
                // Any other deeplink type fails through error(); because this runs inside flatMap,
                // the stream errors and the screen ends in EmptyPlacesState.
                when (deeplink) {
                    is ScreenDeepLinkResponse.ServiceCollection ->
                        deeplink.collectionId to true

                    is ScreenDeepLinkResponse.PlaceCollection ->
                        deeplink.collectionId to false

                    else -> error("Banner's deeplink must be ServiceCollection or PlaceCollection")
                }
            }

            // serviceCollection is only consulted when there is no deeplink.
            collectionId != null ->
                collectionId to serviceCollection

            else -> error("collectionId must not be null")
        }
        return CollectionSource(collectionId, isService)
    }

    private fun loadCompilation() {
        // The chain sets LoadingPlacesState on subscribe and maps the compilation into a Success
        // state. The result is delivered on the UI scheduler and then on MainThreadScheduler.
        val single = withDelivery(userAddressRepository.getDeliverySingle())
            .doOnSubscribe { state = PlacesCompilationState.LoadingPlacesState }
            .map { (compilation, delivery) ->
                val collection = compilation.collection
                val description =
                    PlacesCompilationDescription(
                        name = collection.collectionInfo.name,
                        description = collection.collectionInfo.description,
                        coverImage = collection.collectionInfo.coverImages,
                    )
                val places = collection.places
                // The dish ids and counts are read at the moment the map runs, so the mapped
                // places reflect the basket as it was then.
                val state = PlacesCompilationState.Success(
                    description,
                    placeListViewMapper.mapPlaces(places, basketRepository.getDishIds(), dishDelegate.dishCounts),
                )
                // The raw places and the delivery go along with the view state because the
                // delegates need them in the success callback.
                Triple(places, delivery, state)
            }
            .observeOn(schedulersProvider.uiScheduler())
        // ConsumerSingleObserver is itself a Disposable, which lets it be added to disposables
        // below.
        val subscriber = ConsumerSingleObserver<Triple<List<Place>, Delivery, PlacesCompilationState.Success>>(
            { (places, delivery, state) ->
                dishDelegate.setPlacesAndDelivery(places, delivery, state.places)
                // Both delegates receive the places before the state is rendered, and a place is
                // selected only after rendering.
                basketDelegate.setPlaces(places)
                this@PlacesCompilationPresenter.state = state
                basketDelegate.selectPlace()
            },
            { e ->
                Logger2.d(e)
                e.logError()
                // Any failure, whether network, resolveCollection or mapping, is logged twice and
                // ends in EmptyPlacesState.
                state = PlacesCompilationState.EmptyPlacesState
            },
        )
        // A new BreadcrumbException is created on each load call.
        single
            .observeOn(MainThreadScheduler.get())
            .onErrorResumeNext(ErrorMapper(BreadcrumbException()))
            .subscribe(subscriber)
        // The subscriber is kept in disposables so it is disposed along with the other
        // subscriptions.
        subscriber.addTo(disposables)
    }

    /**
     * Waits for the delivery and resolves the collection only then, once per subscription. It then
     * asks for either a services collection or a places collection at the delivery's coordinates,
     * always with OrderType.DELIVERY.
     */
    private fun withDelivery(deliverySingle: Single<Delivery>): Single<Pair<CompilationInfo, Delivery>> =
        deliverySingle.flatMap { delivery ->
            val source = resolveCollection()

            val collectionObservable = if (source.isServiceCollection) {
                apiRepository.getServicesCollection(
                    id = source.collectionId,
                    lat = delivery.latitude,
                    lon = delivery.longitude,
                    orderType = OrderType.DELIVERY,
                )
            } else {
                apiRepository.getCollection(
                    id = source.collectionId,
                    lat = delivery.latitude,
                    lon = delivery.longitude,
                    orderType = OrderType.DELIVERY,
                )
            }
            // The zip pairs the compilation with the same delivery, so the result is
            // Pair(compilation, delivery).
            collectionObservable.zipWith(Single.just(delivery))
        }

    override fun onDestroy() {
        super.onDestroy()
        // The delegates are disposed here, after the base presenter's own teardown.
        basketDelegate.dispose()
        dishDelegate.dispose()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The update subscriptions are in place before the first load starts.
        subscribeToUpdates()
        subscribeScreenResults()
        loadCompilation()
    }

    fun onDishClick(item: DishItemData, placeId: String) {
        // The basket selection changes only when the delegate reports that the dish was actually
        // added.
        val added = dishDelegate.addDishToPlace(item, placeId)
        if (added) {
            basketDelegate.selectPlace(placeId)
        }
    }

    fun onBasketClick() {
        basketDelegate.trackBasketButtonClick()
        // Opens the basket for the repository's mainPlace after the click has been tracked.
        openBasketPlace(navigator, basketRepository.mainPlace)
    }

    fun onBackClick() {
        navigator.finish()
    }

    fun onDishAddClick(item: DishItemData, placeId: String) {
        when {
            // Available dishes are updated in the place. Unavailable ones open an info screen with
            // an empty tag and emoji, title and description resources.
            item.dish.isAvailable -> dishDelegate.updateDishInPlace(item, placeId)

            else ->
                navigator.goTo(
                    ScreenFactory.infoStyleScreen(
                        tag = "",
                        style = InfoFragment.Content.EmojiContent(
                            emoji = TextContainer.ResContainer(R.string.place__dish_is_available_emoji),
                            title = TextContainer.ResContainer(R.string.place__dish_is_available_title),
                            desc = TextContainer.ResContainer(R.string.place__dish_is_available_description),
                        ),
                    ),
                )
        }
    }

    fun onPlaceClick(isAvailable: Boolean, id: String) {
        when {
            // Available places open the place-chain screen with a fade. Others open the open-soon
            // screen under TAG_INFO, whose results subscribeScreenResults handles.
            isAvailable -> navigator.goTo(
                screen = Screens.placeChain(PlaceScreenId.PlaceId(id)),
                animation = TransitionAnimation.PopFadeTransition,
            )
            else -> navigator.goTo(ScreenFactory.placeListOpenSoonScreen(TAG_INFO))
        }
    }

    fun retry() {
        // Re-runs the whole load, so the state goes back to LoadingPlacesState.
        loadCompilation()
    }

    fun onDishRemoveClick(item: DishItemData, placeId: String) {
        // Mirrors onDishClick: the place is selected only when a removal happened.
        val removed = dishDelegate.removeDishFromPlace(item, placeId)
        if (removed) {
            basketDelegate.selectPlace(placeId)
        }
    }

    /**
     * The collection id to request and whether it should go through the services endpoint.
     */
    private class CollectionSource(
        val collectionId: String,
        val isServiceCollection: Boolean,
    )

    private companion object {
        /**
         * Tag shared by the open-soon screen and the screen-results subscription.
         */
        const val TAG_INFO = "TAG_INFO"
    }
}
