/*
 * Runs the shop screen for one place. It combines the place data stream with a refresh relay, and
 * each emission starts a new load that replaces any load still running. A load zips categories,
 * promo info and subcategories into a success state and sends it to the view. Basket events switch
 * the view's delivery flag. User actions log analytics, then read the last success state to open
 * search, subcategories or the route map, or to change the delivery type. onFirstViewAttach
 * subscribes before firing the first refresh, because the relay keeps no value for late
 * subscribers.
 */
package com.talvovan.app.screens.place.shop

import app.auth.TalvovanRepository as ApiRepository
import app.basket3.BasketRepositoryEvent
import app.basket3.BasketRepository
import com.talvovan.app.screens.place.shop.adapter.SubcategoryItemData
import com.talvovan.architecture.BaseMvpPresenter
import app.basket2.DeliveryType
import io.reactivex.rxkotlin.addTo
import app.ui.insets.convertToErrorInfo
import app.ui.insets.setTo
import app.ui.insets.toResult
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.Singles
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.properties.Delegates
import logging.Logger
import app.maps.navigation.MapsNavigationHelper
import moxy.InjectViewState
import place.PlaceRepository
import promo.PromoRepository
import com.jakewharton.rxrelay2.PublishRelay
import app.resources.AppResources
import app.view.category.PlaceShopMapper
import app.view.category.PlaceShopView
import app.view.category.ScreenState as ShopState
import app.scheduler.SchedulerProvider
import app.place.analytics.PlaceScreenAnalytics

@InjectViewState
class ShopPresenter(private val placeId: String,
                    private val apiRepository: ApiRepository,
                    private val placeRepository: PlaceRepository,
                    private val basketRepository: BasketRepository,
                    private val promocodeRepository: PromoRepository,
                    private val routeMapSelectorDelegate: MapsNavigationHelper,
                    private val infoMapper: PlaceShopMapper,
                    private val schedulers: SchedulerProvider,
                    private val analytics: PlaceScreenAnalytics,
                    private val appResources: AppResources) : BaseMvpPresenter<PlaceShopView>() {

    /**
     * Set when each load starts, so retryLoadShopInfo does nothing until some place data has
     * arrived.
     */
    private var lastPlaceData: PlaceRepository.PlaceData? = null
    /**
     * A PublishRelay drops values accepted before subscription, and combineLatest emits nothing
     * until both the place stream and this relay have emitted at least once.
     */
    private val refreshSubject = PublishRelay.create<Unit>()

    /**
     * Categories only grow: each load appends to them, and categories.size is sent as the offset
     * of the next request. Subcategories are replaced on each load.
     */
    private val categories: MutableList<SubcategoryItemData> = mutableListOf()
    private val subcategories: MutableList<SubcategoryItemData> = mutableListOf()

    // Новое состояние передаётся во view, только если оно отличается от прежнего
    private var state: ShopState by Delegates.observable<ShopState>(ShopState.Loading) { _, old, new ->
        if (old != new) {
            viewState.showState(new)
        }
    }

    private val loadMoreDisposable by disposableDelegate()

    /**
     * Null while the screen is Loading or Empty, so every action that reads it does nothing until
     * a load has succeeded.
     */
    private val loadedState: ShopState.Success?
        get() = state as? ShopState.Success

    //region BaseMvpPresenter

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        subscribeToShopData()
        subscribeToBasketEvents()
        // This first refresh starts a load as soon as place data is also available.
        refreshSubject.accept(Unit)
    }

    //endregion

    //region Subscriptions

    private fun subscribeToShopData() {
        // A new place value also re-emits with the last refresh, so it reloads too.
        // switchMapCompletable disposes the previous load when a new emission arrives.
        Observables.combineLatest(placeRepository.placeDataStream, refreshSubject)
                .doOnNext {
                    onShopDataLoaded(it.first)
                }
                .switchMapCompletable {
                    lastPlaceData = it.first
                    loadShopInfo(it.first)
                }
                .subscribe()
                .addTo(disposables)
    }

    private fun onShopDataLoaded(placeData: PlaceRepository.PlaceData) {
        analytics.setPlace(placeData.place)
    }

    private fun subscribeToBasketEvents() {
        basketRepository
                .events
                .subscribe { onBasketEvent(it) }
                .addTo(disposables)
    }

    /**
     * The event's contents are ignored. Only the basket's current delivery type is read: COURIER
     * or DELIVERY sets the flag to true, and any other type sets it to false.
     */
    private fun onBasketEvent(event: BasketRepositoryEvent) = when (basketRepository.deliveryType) {
        DeliveryType.COURIER, DeliveryType.DELIVERY -> viewState.setDeliveryType(true)
        else -> viewState.setDeliveryType(false)
    }

    private fun subscribeToDeliveryDistance() {
        loadedState?.placeLocation?.let { location ->
            routeMapSelectorDelegate
                    .observeDistanceText(location)
                    .throttleLast(5, TimeUnit.SECONDS, schedulers.computationScheduler())
                    .observeOn(schedulers.uiScheduler())
                    .subscribe(viewState::showDistance)
                    .addTo(disposables)
        }
    }

    //endregion

    //region Data loading

    fun retryLoadShopInfo() {
        lastPlaceData?.let { refreshSubject.accept(Unit) }
    }

    fun reloadShop() {
        analytics.logRetry()
        refreshSubject.accept(Unit)
    }

    /**
     * The offset is the number of categories already held. For example, after a first load
     * returned 20 categories, the next load requests offset 20 and appends the results, so the
     * state shows 40.
     */
    private fun loadShopInfo(placeData: PlaceRepository.PlaceData) =
            Singles.zip(
                    apiRepository.getShopCategoriesTree(placeId, max(0, categories.size)).toResult(),
                    promocodeRepository.getPromoInfo(placeId).toResult(),
                    apiRepository.getSubcategoriesTree(placeId).toResult()
            )
                    .observeOn(schedulers.uiScheduler())
                    .map { zipResult ->
                        val categoriesResult = zipResult.first
                        val promoResult = zipResult.second
                        val subcategoriesResult = zipResult.third

                        // getOrThrow sends a failed categories or subcategories result to
                        // doOnError, while a failed promo only becomes null through getOrNull.
                        // Categories are appended before subcategories are checked, so if
                        // subcategories fail, the appended categories stay.
                        categories.addAll(infoMapper.mapSubcategories(categoriesResult.getOrThrow().data))
                        subcategories.clear()
                        subcategories.addAll(infoMapper.mapSubcategories(subcategoriesResult.getOrThrow().data))
                        infoMapper.createSuccessState(placeData.place,
                                categories,
                                basketRepository.deliveryType,
                                promoResult.getOrNull(),
                                subcategories)
                    }
                    .observeOn(schedulers.uiScheduler())
                    .doOnSubscribe { state = ShopState.Loading }
                    .doOnSuccess { successState ->
                        analytics.logLoaded(placeData.place.layoutType,
                                placeData.parentPlace?.id,
                                placeData.place.isOpen)
                        apiRepository.markPlaceViewed(placeData.place.id)
                        // The loading indicator is hidden only when the success state carries a
                        // location.
                        successState.placeLocation?.let {
                            viewState.hideLoading()
                        }
                        state = successState
                    }
                    .doOnError { error ->
                        val errorInfo = error.convertToErrorInfo()
                        analytics.logFailed(appResources.getErrorText(errorInfo.message), errorInfo.code)
                        Logger.error(error)
                        // After the view is set to Empty, onErrorComplete swallows the error, so
                        // the combined outer stream stays subscribed and a later refresh can still
                        // start a new load.
                        state = ShopState.Empty
                    }
                    .toCompletable()
                    .onErrorComplete()


    //endregion

    //region User actions

    fun onLocationPermissionResult(accepted: Boolean) {
        if (accepted) {
            // The distance is observed only after permission is granted and a successful load has
            // provided a location.
            subscribeToDeliveryDistance()
        }
    }

    fun openShopInfo() {
        analytics.logSearch()
        // With no success state the hint is an empty string.
        val search = loadedState?.search?.hint.orEmpty()
        viewState.showSearchHint(placeId, search)
    }

    fun openSubcategory(id: String, name: String) {
        analytics.logCategoryChosen(id)
        val search = loadedState?.search?.hint.orEmpty()
        // Falls back to an empty list when the id matches none of the loaded subcategories.
        val subcategories = subcategories.firstOrNull { it.id == id }?.subcategories ?: arrayListOf()
        viewState.showSubcategories(placeId, id, name, search, subcategories)
    }

    fun openRouteMap() {
        analytics.logAddress()
        // The route intent is loaded only when the success state has a location, and it is passed
        // to the view.
        loadedState?.placeLocation?.let { location ->
            routeMapSelectorDelegate.getRouteIntent(location)
                    .subscribe { viewState.showIntent(it) }
                    .addTo(disposables)
        }
    }

    fun selectDelivery() {
        // Does nothing, and logs nothing, before a successful load.
        loadedState?.place?.let {
            analytics.logDelivery(PlaceScreenAnalytics.OrderType2.DELIVERY)
            basketRepository.updateDeliveryForPlace(it, DeliveryType.DELIVERY)
        }
    }

    fun selectTakeaway() {
        // Same guard as selectDelivery, but sets the TAKEAWAY type.
        loadedState?.place?.let {
            analytics.logDelivery(PlaceScreenAnalytics.OrderType2.TAKEAWAY)
            basketRepository.updateDeliveryForPlace(it, DeliveryType.TAKEAWAY)
        }
    }

    //endregion

    private companion object
}
