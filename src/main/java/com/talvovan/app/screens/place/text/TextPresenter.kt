/*
 * Presenter for a place screen: once the first view attaches, it subscribes to the place data
 * stream, pairs each emission with promo info for that place, and turns the pair into a Success
 * state that is pushed to the view. The click handlers read the latest Success state and do
 * nothing until one exists; they then change the basket's delivery type, open the order screen or
 * ask for a map route intent. Every subscription is added to the shared disposables.
 */
package com.talvovan.app.screens.place.text

import app.place.analytics.PlaceScreenAnalytics
import app.auth.TalvovanRepository as ApiRepository
import app.basket3.BasketRepository
import com.talvovan.architecture.BaseMvpPresenter
import app.order.basket.DeliveryOptionsMapper
import app.basket2.DeliveryType
import app.analytics10.EventSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import app.maps.navigation.MapsNavigationHelper
import moxy.InjectViewState
import app.navigation4.Router
import app.order5.OrderType2
import place.PlaceBannerMapper
import place.PlaceRepository
import promo.PromoRepository
import app.promo3.PromoScope
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import app.navigation2.Screens
import app.ui.bottomsheet.StateDelegates
import app.place.PlaceStateView
import app.place.PlaceState as TextState

@InjectViewState
class TextPresenter(
    private val placeRepository: PlaceRepository,
    private val basketRepository: BasketRepository,
    private val apiRepository: ApiRepository,
    private val routeMapSelectorDelegate: MapsNavigationHelper,
    private val deliveryMapper: DeliveryOptionsMapper,
    private val navigator: Router,
    private val analytics: PlaceScreenAnalytics,
    private val bannersMapper: PlaceBannerMapper,
    private val promocodeRepository: PromoRepository
) : BaseMvpPresenter<PlaceStateView>() {

    // Every new state is rendered on the view right away
    private val stateDelegate = StateDelegates.observableState<TextState>(TextState.Empty, viewState::showState)
    /**
     * Reads and writes go through stateDelegate, so the value is TextState.Empty until the first
     * Success arrives.
     */
    private var state: TextState by stateDelegate

    /**
     * Returns null for Empty or any other non-Success state, which makes each click handler below
     * return early.
     */
    private fun getContentState() = state as? TextState.Success

    private fun loadPlace() {
        // switchMap drops a pending promo request when newer place data arrives, so only the
        // newest place becomes state. The empty onError ends the stream silently, and the last
        // state stays on screen.
        placeRepository.placeDataStream
            .switchMap(this::placeDataToObservable)
            .subscribeBy(
                onNext = { success ->
                    analytics.setPlace(success.place)
                    analytics.logLoaded(success.place.layoutType, success.place.parent?.id, success.place.isOpen)
                    apiRepository.markPlaceViewed(success.place.id)
                    state = success
                },
                onError = { }
            )
            .addTo(disposables)
    }

    /**
     * The Single from getPromoInfo emits at most one Success; it is turned into an Observable
     * because switchMap needs one.
     */
    private fun placeDataToObservable(placeData: PlaceRepository.PlaceData): Observable<TextState.Success> {
        return promocodeRepository.getPromoInfo(placeData.place.id)
            .flatMap { buildContentState(placeData, it) }
            .toObservable()
    }

    private fun buildContentState(
        placeData: PlaceRepository.PlaceData,
        promoInfo: PromoScope
    ): SingleSource<TextState.Success> {
        val place = placeData.place
        // Uses the basket's delivery type at the moment of building; if the options are null,
        // their info is passed on as null.
        val deliveryOptions = deliveryMapper.buildDeliveryOptions(place, basketRepository.deliveryType)
        val location = deliveryMapper.buildLocation(place, deliveryOptions)
        val promocode = bannersMapper.mapPromo(promoInfo)
        val banners = bannersMapper.mapBanners(place)
        val success =
            TextState.Success(place, deliveryOptions?.info, location, banners, promocode)
        return Single.just(success)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadPlace()
    }

    /**
     * State is set only in loadPlace, so this screen shows the new delivery type only when
     * placeDataStream emits again.
     */
    fun onDeliveryClicked() {
        val success = getContentState() ?: return
        success.place?.let { place ->
            analytics.logDelivery(PlaceScreenAnalytics.OrderType2.DELIVERY)
            basketRepository.updateDeliveryForPlace(place, DeliveryType.DELIVERY)
        }
    }

    fun onTakeawayClicked() {
        val success = getContentState() ?: return
        success.place?.let { place ->
            analytics.logDelivery(PlaceScreenAnalytics.OrderType2.TAKEAWAY)
            basketRepository.updateDeliveryForPlace(place, DeliveryType.TAKEAWAY)
        }
    }

    fun onOrderClicked() {
        val success = getContentState() ?: return
        success.place?.let { place ->
            analytics.logOrder()
            navigator.goTo(
                Screens.instance.navigator.orderScreen(
                    OrderType2.FULL_ORDER,
                    EventSource.DELIVERY,
                    place.name,
                    place.id
                )
            )
        }
    }

    /**
     * Does nothing without a location; errors from the route request are ignored.
     */
    fun onMapClicked() {
        val success = getContentState() ?: return
        success.placeLocation?.let { location ->
            routeMapSelectorDelegate.getRouteIntent(location)
                .subscribe({ viewState.startIntent(it) }, { })
                .addTo(disposables)
        }
    }
}
