/*
 * Drives a restaurant menu screen. Each emission of the place data stream, combined with a retry
 * relay, loads the place's categories, its chain places and its promo info. A mapper turns these
 * results into a screen state, which is pushed to the view. User actions are passed on to the
 * basket delegate, the navigator, the view or analytics, and several of them read the last
 * successful state, so they do nothing before a load succeeds. onFirstViewAttach wires the
 * subscriptions and then fires the relay once so the first load can start.
 */
package com.talvovan.app.screens.place.restaurant

import app.place.analytics.PlaceScreenAnalytics
import app.auth.TalvovanRepository as ApiRepository
import app.place.chain.PlaceIdRelay
import com.talvovan.app.screens.info.InfoFragment
import com.talvovan.architecture.BaseMvpPresenter
import com.talvovan.client.R
import app.basket2.DeliveryType
import io.reactivex.rxkotlin.addTo
import app.ui.insets.asResult
import app.ui.insets.toErrorInfo
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import app.pridelin.DishItemData
import app.pridelin.PridelinPlaceItemData as PridelinPlaceData
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import logging.Logger
import app.maps.navigation.MapsNavigationHelper
import moxy.InjectViewState
import app.navigation4.Router as Navigator
import place.PlaceRepository
import promo.PromoRepository
import app.promo3.PromoScope
import com.jakewharton.rxrelay2.PublishRelay
import app.resources.AppResources
import app.order.basket.PlaceSelection
import app.order.basket.PlaceStateMapper
import app.order.basket.RestaurantBasketDelegate
import app.order.basket.RestaurantState
import app.order.basket.RestaurantView
import ru.pridanor.core.data.model.responses.Category
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.places.Place
import ru.pridanor.core.utils.TextContainer
import app.scheduler.SchedulerProvider
import app.navigation2.ScreenFactory
import app.navigation2.ScreenResults
import app.navigation2.Screens

/**
 * placeId is used for the services, chain search and promo requests, while the displayed place and
 * its delivery point come from the repository stream.
 */
@InjectViewState
class RestaurantPresenter(
  private val placeId: String,
  private val apiRepository: ApiRepository,
  private val placeRepository: PlaceRepository,
  private val promocodeRepository: PromoRepository,
  private val basketDelegate: RestaurantBasketDelegate,
  private val routeMapSelectorDelegate: MapsNavigationHelper,
  private val placeChainNavigator: PlaceIdRelay,
  private val restaurantInfoMapper: PlaceStateMapper,
  private val schedulers: SchedulerProvider,
  private val analytics: PlaceScreenAnalytics,
  private val appResources: AppResources,
  private val navigator: Navigator,
  private val resultsBuffer: ScreenResults,
) : BaseMvpPresenter<RestaurantView>() {

  companion object {
    /**
     * The same tag opens the screen in showScheduleInfo and filters the results read in
     * subscribeInfoResult, so both must keep using this one constant.
     */
    private const val SOON_OPEN_INFO_TAG = "SOON_OPEN_INFO_TAG"
  }

  /**
   * Set at the start of each load, before the network calls finish, so dish clicks see the latest
   * place even if that load later fails.
   */
  private var place: Place? = null

  /**
   * The view is told only when the new state differs from the old one by equals, so assigning an
   * equal state again does not redraw.
   */
  private var state: RestaurantState by Delegates.observable<RestaurantState>(RestaurantState.Loading) { _, oldValue, newValue ->
    if (oldValue != newValue) {
      viewState.showState(newValue)
    }
  }

  /**
   * Emits only from onFirstViewAttach and onRetryClicked; combineLatest emits nothing until this
   * and the place stream have each emitted at least once.
   */
  private val unitRelay: PublishRelay<Unit> = PublishRelay.create()

  /**
   * Guards showDish so a dish id carried by later place data no longer moves the list.
   */
  private var dishScrollHandled: Boolean = false

  private fun showScheduleInfo() {
    val place = place ?: return
    // The schedule screen is stacked on top of the current screen, which stays in place to get
    // its result.
    navigator.goTo(
        Screens.instance.placeImageScreen(
            SOON_OPEN_INFO_TAG,
            place.id,
            place.image?.original,
        ),
    )
  }

  private fun subscribeBasket() {
    basketDelegate.subscribe2()
        .addTo(disposables)

    // On each basket event the view learns whether the basket type counts as delivery (DELIVERY
    // and COURIER do, TAKEAWAY does not), and every dish in the event is redrawn.
    basketDelegate.getBasketEvents().subscribe {
      val isDelivery = with(basketDelegate.basketState) {
        this == DeliveryType.DELIVERY || this == DeliveryType.COURIER
      }
      viewState.setDeliveryType(isDelivery)
      it.forEach { viewState.showDish(it.dish) }
    }
        .addTo(disposables)
  }

  private fun subscribePlaceData() {
    Observables.combineLatest(
        placeRepository.placeDataStream,
        unitRelay,
    )
      .doOnNext { (data, _) ->
        analytics.setPlace(data.place)
        state = RestaurantState.Error
      }
      .switchMapCompletable { (data, _) ->
        loadRestaurant(data)
      }
      .subscribe()
      .addTo(disposables)
  }

  private fun subscribeInfoResult() {
    resultsBuffer.observeTab(SOON_OPEN_INFO_TAG)
      .subscribe {
        // Any result under the tag closes the top screen, whatever its payload.
        navigator.goBack()
      }
      .addTo(disposables)
  }

  /**
   * Returns the name of the first loaded category holding a dish with the same id, or an empty
   * string before a successful load or when no category matches.
   */
  private fun findCategoryName(dish: DishItemData): String {
    return (state as? RestaurantState.Success)
        ?.categoriesWithDishes
        ?.firstOrNull { category ->
          category.dishes.any { item -> item.id == dish.id }
        }
        ?.category
        ?.name
        .orEmpty()
  }

  private fun getLoadedState(): RestaurantState.Success? = state as? RestaurantState.Success

  // Scrolls to the requested dish only once per presenter.
  private fun showDish(dishId: String) {
    if (dishScrollHandled) return
    dishScrollHandled = true
    viewState.scrollToDish(dishId)
  }

  private fun restaurantInfo(
    delivery: Delivery,
    parentId: String?,
  ): Single<Triple<List<Category>, List<Place>, PromoScope?>> {
    // Each source yields a Result, so a failure reaches combineResults as a value instead of
    // ending the zip early.
    val categoriesSource = apiRepository.getPlaceServices(placeId, true)
        .map { it.categories }
        .asResult()

    // Chain places are searched only when the place has a parent; otherwise an empty list stands
    // in as a success.
    val chainSource = if (parentId != null) {
      apiRepository.searchPlaces(
          null,
          lat = delivery.latitude,
          lon = delivery.longitude,
          parentId = parentId,
          placeId = placeId,
      ).map { it.places }.asResult()
    } else {
      Single.just(Result.success(emptyList<Place>()))
    }

    val promoSource = promocodeRepository
        .getPromoInfo(placeId)
        .asResult()

    return Single.zip(
        categoriesSource,
        chainSource,
        promoSource,
        ::combineResults,
    )
  }

  /**
   * Categories and chain places are required: getOrThrow rethrows their failure, which fails the
   * zipped Single and ends in loadRestaurant's doOnError. A promo failure becomes null, so the
   * menu still loads without promo info.
   */
  private fun combineResults(
    placeServices: Result<List<Category>>,
    parentPlaces: Result<List<Place>>,
    promoResult: Result<PromoScope>,
  ): Triple<List<Category>, List<Place>, PromoScope?> {
    return Triple(
        placeServices.getOrThrow(),
        parentPlaces.getOrThrow(),
        promoResult.getOrNull(),
    )
  }

  private fun loadRestaurant(placeData: PlaceRepository.PlaceData): Completable {
    place = placeData.place
    val delivery = placeData.delivery

    // Mapping runs on the computation scheduler, then the work moves to the UI scheduler before
    // doOnSuccess, which touches the view and the basket.
    return restaurantInfo(delivery, placeData.parentPlace?.id)
        .observeOn(schedulers.computationScheduler())
        .map { (categories, chains, promo) ->
          val selection = PlaceSelection(
              placeData.place,
              categories,
              chains,
              placeData.parentPlace,
          )
          // Basket type and dish counts are read when the mapping runs, so the built state
          // reflects the basket at that moment.
          restaurantInfoMapper.buildState(selection, basketDelegate.basketState, basketDelegate.getDishCounts(), promo)
        }
        .observeOn(schedulers.uiScheduler())
        .doOnSuccess {
          analytics.logLoaded(
              placeData.place.layoutType,
              placeData.parentPlace?.id,
              placeData.place.isOpen,
          )

          apiRepository.markPlaceViewed(placeData.place.id)

          basketDelegate.setRestaurant(
              placeData.place,
              placeData.delivery,
              placeData.parentPlace,
          )
          basketDelegate.setDishItems(it.dishes)

          if (it.state.placeLocation != null) viewState.showProgress()

          state = it.state

          // A dish id is scrolled to only on the first successful load that carries one, because
          // showDish sets its flag only once.
          placeData.extraDishId?.also(::showDish)
        }
        .doOnError { error ->
          val errorInfo = error.toErrorInfo()
          analytics.logFailed(appResources.getErrorText(errorInfo.message), errorInfo.code)
          Logger.d(error)
          // Any failure, including a rethrown category or chain error, ends in the Empty state;
          // onErrorComplete then swallows the error so the switchMap chain keeps serving later
          // data and retries.
          state = RestaurantState.Empty
        }
        .ignoreElement()
        .onErrorComplete()
  }

  private fun updateDeliveryDistance() {
    // Distance is tracked only once a loaded state has a location; throttleLast passes at most one
    // text per 5 second window, the last one in it.
    val point = getLoadedState()?.placeLocation ?: return

    routeMapSelectorDelegate.observeDistanceText(point)
        .throttleLast(5L, TimeUnit.SECONDS, schedulers.computationScheduler())
        .observeOn(schedulers.uiScheduler())
        .subscribe(viewState::showDistance)
        .addTo(disposables)
  }

  fun onCategoriesOpened() {
    analytics.logMenuOpened()
    getLoadedState()?.categories?.also { viewState.showCategories(it) }
  }

  fun onCategorySelected(id: String) {
    analytics.logMenuPlace()
    viewState.scrollToCategory(id)
  }

  fun onDeliveryClicked() {
    analytics.logDelivery(PlaceScreenAnalytics.OrderType2.DELIVERY)
    basketDelegate.setBasketState(DeliveryType.DELIVERY)
  }

  fun onDishClicked(item: DishItemData) {
    // An unavailable dish only opens an info screen; it is never opened or added.
    if (!item.dish.isAvailable) {
      val content = InfoFragment.Content.EmojiContent(
          TextContainer.ResContainer(R.string.place__dish_is_available_title),
          TextContainer.ResContainer(R.string.place__dish_is_available_description),
          emoji = TextContainer.ResContainer(R.string.place__dish_is_available_emoji),
      )
      navigator.goTo(ScreenFactory.infoStyleScreen("", content))
      return
    }

    // Only an explicit false counts as open; a missing flag also shows the schedule.
    val place = place
    if (place != null && place.isJalriTo != false) {
      showScheduleInfo()
    } else {
      analytics.logItemOpen()
      val categoryName = findCategoryName(item)
      basketDelegate.openDishAddons(item, categoryName)
    }
  }

  fun onBackClicked() {
    analytics.logFoodcourtHide()
  }

  fun onInfoClicked() {
    analytics.logFoodcourtRollUp()
  }

  fun onLocationResult(result: Boolean) {
    if (result) {
      // A false result leaves the distance untracked.
      updateDeliveryDistance()
    }
  }

  fun onChainClicked(item: PridelinPlaceData) {
    analytics.logFoodcourtChosen(item.name, item.id)
    // The chain place id is passed on to the relay, which handles the switch itself.
    placeChainNavigator.selectPlace(item.id)
  }

  fun onRetryClicked() {
    analytics.logRetry()
    unitRelay.accept(Unit)
  }

  fun onDishCountChanged(item: DishItemData) {
    val dishCount = basketDelegate.getDishCount(item)
    // A count of 0 is logged as a removal and a positive count as a change; a negative count logs
    // nothing.
    if (dishCount == 0) {
      analytics.logItemRemoved()
    } else if (dishCount > 0) {
      analytics.logItemCountChanged(dishCount)
    }
  }

  fun onPromoClicked() {
    analytics.logSearch()
    // Before a successful load the search opens with an empty hint.
    viewState.openSearch(placeId, getLoadedState()?.search?.hint.orEmpty())
  }

  fun onRouteClicked() {
    analytics.logAddress()
    // The route intent is requested only after a loaded state has a location.
    val point = getLoadedState()?.placeLocation ?: return

    routeMapSelectorDelegate.getRouteIntent(point)
        .subscribe { viewState.startIntent(it) }
        .addTo(disposables)
  }

  fun onTakeawayClicked() {
    analytics.logDelivery(PlaceScreenAnalytics.OrderType2.TAKEAWAY)
    basketDelegate.setBasketState(DeliveryType.TAKEAWAY)
  }

  override fun onFirstViewAttach() {
    super.onFirstViewAttach()
    subscribeBasket()
    subscribePlaceData()
    subscribeInfoResult()
    // The relay fires after the subscriptions because a PublishRelay does not replay; a Unit sent
    // before combineLatest subscribed would be lost and no load would start.
    unitRelay.accept(Unit)
  }

  fun onDishAddClicked(item: DishItemData) {
    val place = place
    // Same rule as in onDishClicked: the dish is added only when isJalriTo is explicitly false.
    if (place != null && place.isJalriTo != false) {
      showScheduleInfo()
    } else {
      // The quantity is logged before addDishItem runs, so it is the count the basket holds before
      // this add.
      analytics.logItemPrice(
          basketDelegate.getDishQuantity(item.dish),
          basketDelegate.delivery2,
          item.dish,
      )

      val categoryName = findCategoryName(item)
      basketDelegate.addDishItem(item, categoryName)
    }
  }

  fun onChainInfoClicked() {
    analytics.logFoodcourtMore()
    // Selects the parent place of the loaded state, if it has one, through the same relay as
    // onChainClicked.
    getLoadedState()?.parentPlace?.id?.also(placeChainNavigator::selectPlace)
  }
}
