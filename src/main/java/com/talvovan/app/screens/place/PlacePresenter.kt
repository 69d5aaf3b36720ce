/*
 * Runs the place screen by turning a delivery address into a loaded place. On first attach it
 * subscribes to address results and address-manager events, then resolves a delivery and pushes it
 * into deliveryRelay. Each delivery in that relay updates the shown address and starts a
 * place-info load through switchMapCompletable. A successful load publishes the place data, sets
 * the basket context and shows the screen state. The favorite flag is set by the toggle request
 * and by the place-info screen result, and is reset by each successful load; onDestroy compares it
 * with the loaded value.
 */
package com.talvovan.app.screens.place

import app.basket3.BasketRepository
import app.checkout2.AddressScreenLauncher
import app.basket2.DeliveryType
import app.delivery5.DeliveryState
import app.like.SheetState
import logging.Logger
import app.navigation2.ScreenResults
import app.navigation2.Screens
import app.navigation4.Router
import app.place.analytics.PlaceScreenAnalytics
import app.place.chain.PlaceIdRelay
import app.placeorder.PlaceInfoResult
import app.placeorder.PlaceInfoSource
import app.resources.AppResources
import app.scheduler.SchedulerProvider
import io.reactivex.rxkotlin.addTo
import app.ui.insets.setTo
import app.ui.insets.toErrorInfo
import com.talvovan.architecture.BaseMvpPresenter
import com.talvovan.stories.model.StoriesBlockModel
import com.jakewharton.rxrelay2.BehaviorRelay
import delivery2.DeliveryAddressManager
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import kotlin.properties.Delegates
import moxy.InjectViewState
import place.ActiveOrderState
import place.PlaceEvent
import place.PlaceRepository
import place.PlaceRepository.PlaceData
import place.PlaceScreenState
import place.PlaceView
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.places.Place
import ru.pridanor.core.extensions.BreadcrumbException

/**
 * Presenter for PlaceView. Its streams are added to disposables or set into favDisposable, so they
 * belong to the presenter's lifetime.
 */
@InjectViewState
class PlacePresenter(
	private val interactor: PlaceInfoSource,
	private val userAddressRepository: DeliveryAddressManager,
	private val placeRepository: PlaceRepository,
	private val resultsBuffer: ScreenResults,
	private val navigator: Router,
	private val placeChainNavigator: PlaceIdRelay,
	private val schedulers: SchedulerProvider,
	private val analytics: PlaceScreenAnalytics,
	private val addressPickerDelegate: AddressScreenLauncher,
	private val basketRepository: BasketRepository,
	private val appResources: AppResources,
) : BaseMvpPresenter<PlaceView>() {

	/**
	 * Holds the running favorite request, so toggleFavorite starts a new one only when this is
	 * empty or already disposed.
	 */
	private val favDisposable by disposableDelegate()
	/**
	 * A BehaviorRelay keeps the latest delivery, so resolveDelivery and chooseAddress can read it
	 * directly through value. Three sources feed it: address-manager events, the DELIVERY_TAG
	 * result and loadPlaceInfo.
	 */
	private val deliveryRelay = BehaviorRelay.create<Delivery>()

	// every newly set place becomes the basket's context
	private var place: Place? by Delegates.observable(null) { _, _, newValue ->
		if (newValue != null) {
			basketRepository.setBasketContext(newValue.id, newValue.parent?.id)
		}
	}
	/**
	 * The favorite status from the last successful load. onDestroy compares it with favorite to
	 * decide whether to report a change.
	 */
	private var initialFavorite: Boolean = false
	private var favorite: Boolean = false

	/**
	 * Stories from the last successful load. openStoryAt indexes into this list, which stays empty
	 * until a load succeeds.
	 */
	private var stories: List<StoriesBlockModel> = emptyList()

	override fun onFirstViewAttach() {
		super.onFirstViewAttach()

		subscribeResults()
		subscribeDeliveryChanges()
		loadPlaceInfo()

		analytics.logAppear()
	}

	override fun onDestroy() {
		super.onDestroy()
		// A result is sent only if the user changed the favorite status during this screen's life.
		// For example, a place loaded as not favorite and then toggled to favorite sends Dismiss
		// under FAVORITES_TAG.
		if (initialFavorite != favorite) {
			navigator.sendResult("FAVORITES_TAG", PlaceEvent.Dismiss)
		}

		// If isDishesEmpty is false while isEmpty is true, the basket context is reset with the
		// no-argument call.
		if (!basketRepository.isDishesEmpty && basketRepository.isEmpty) {
			basketRepository.setBasketContext()
		}
	}

	fun chooseAddress() {
		analytics.logUserAddress()
		addressPickerDelegate.openAddressScreen(
			tag = DELIVERY_TAG,
			addressId = deliveryRelay.value?.id,
			saveAddress = true,
			placeId = place?.id
		)
	}

	fun reloadPlaceInfoFromState() {
		// Assigning the current place again runs the observable delegate, so the basket context is
		// set again. A null place does nothing.
		savePlace(place)
	}
	
	fun openParentPlace() {
		analytics.logBack()
		// A place with a parent switches the chain to that parent. A top-level place closes the
		// screen.
		place?.parent?.id?.let {
			placeChainNavigator.selectPlace(it)
		} ?: run {
			navigator.finish()
		}
	}

	private fun subscribeDeliveryChanges() {
		// switchMapCompletable disposes the previous load when a new delivery arrives, so only the
		// latest address's place is shown. Because loadPlace completes even on failure, the
		// subscription survives errors.
		deliveryRelay
			.doOnNext { viewState.showAddress(it.address) }
			.switchMapCompletable { loadPlace(it) }
			.subscribe()
			.addTo(disposables)

		userAddressRepository
			.getEvents().subscribe { event ->
				when(event) {
					// NoDelivery leaves the relay holding its last delivery.
					DeliveryState.NoDelivery -> {}
					is DeliveryState.DeliverySelected -> {
						deliveryRelay.accept(event.delivery)
					}
				}
			}.addTo(disposables)
	}

	private fun subscribeResults() {
		// The address picker's result goes straight into the relay, which reloads the place for
		// the new address.
		resultsBuffer
			.observeDelivery(DELIVERY_TAG)
			.subscribe(deliveryRelay)
			.addTo(disposables)

		resultsBuffer
			.observeUser(PLACE_INFO_TAG)
			.subscribe { event ->
				favorite = when (event) {
					SheetState.Hidden -> true
					SheetState.Expanded -> false
				}
				viewState.setFavorite(favorite)
			}.addTo(disposables)

		resultsBuffer
			.observeTab(SOON_OPEN_INFO_TAG)
			.subscribe { navigator.finish() }
			.addTo(disposables)
	}

	private fun loadPlaceInfo() {
		// Loading is shown on subscribe, so it appears only when the resolution actually starts.
		val single = resolveDelivery()
			.doOnSubscribe {
				viewState.showState(PlaceScreenState.Loading)
			}
		// keeps the subscribing call site in the stack trace of a failure
		val breadcrumb = BreadcrumbException()
		single
			.observeOn(AndroidSchedulers.mainThread())
			.onErrorResumeNext(Function<Throwable, SingleSource<Delivery>> { throw CompositeException(it, breadcrumb) })
			.subscribe(
				deliveryRelay::accept,
				{
					Logger.logError(it)
					Logger.logError(it.toErrorInfo().throwable)
					viewState.showState(PlaceScreenState.Empty)
				}
			).addTo(disposables)
	}

	private fun resolveDelivery(): Single<Delivery> {
		val delivery = deliveryRelay.value

		// Retries reuse the delivery already in the relay instead of fetching it again.
		return if (delivery != null) {
			Single.just(delivery)
		} else {
			userAddressRepository.getDeliverySingle()
				.observeOn(schedulers.uiScheduler())
		}
	}

	private fun loadPlace(delivery: Delivery): Completable {
		// Failures are reported to analytics, logged and shown as Error. onErrorComplete then
		// swallows the error, so the switchMap in subscribeDeliveryChanges stays subscribed.
		return interactor.loadPlaceInfo(delivery)
			.observeOn(schedulers.uiScheduler())
			.doOnSuccess { handlePlaceInfo(it) }
			.doOnError {
				it.toErrorInfo().apply {
					analytics.logFailed(
						message = appResources.getErrorText(message),
						code = code
					)
				}
				Logger.logError(it)
				viewState.showState(PlaceScreenState.Error)
			}
			.ignoreElement()
			.onErrorComplete()
	}

	private fun handlePlaceInfo(placeInfoResult: PlaceInfoResult) {
		val placeData: PlaceData = placeInfoResult.placeData
		// When isJalriTo is true, the image screen opens, but processing of the place still
		// continues below.
		if (placeData.place.isJalriTo == true) {
			showJalriToInfo(placeData.place)
		}

		// An UNKNOWN delivery type shows Empty, and no place, favorite or stories are stored.
		if (placeData.place.deliveryType == DeliveryType.UNKNOWN) {
			viewState.showState(PlaceScreenState.Empty)
		} else {
			// A null or empty allowedOrdersType is reported with code -1 and shown as Error. In
			// that case the place is not saved.
			if (placeData.place.allowedOrdersType.isNullOrEmpty()) {

				val message = "Empty allowed delivery types in place: ${placeData.place}"
				analytics.logFailed(message = message, code = -1)
				Logger.logMessage(message)

				viewState.showState(PlaceScreenState.Error)
			} else {

				analytics.setPlace(placeData.place)

				placeRepository.publishPlaceData(placeData)
				savePlace(placeData.place)
				// Both flags reset to the loaded value, so onDestroy only sees changes made after
				// the latest load.
				favorite = placeData.place.favorited
				initialFavorite = placeData.place.favorited
				stories = placeInfoResult.state.stories

				viewState.showState(placeInfoResult.state)
			}
		}
	}

	private fun savePlace(place: Place?) {
		this.place = place
	}

	fun toggleFavorite() {
		analytics.logLike()
		// A null get() gives null != false, which is true, so the toggle proceeds. A disposed
		// request also allows it. A running request gives false, so the tap is ignored.
		if(favDisposable.get()?.isDisposed != false) {
			place?.id?.let { placeId ->
				val single = requestFavorite(placeId)
					.observeOn(schedulers.uiScheduler())
				// keeps the subscribing call site in the stack trace of a failure
				val breadcrumb = BreadcrumbException()
				single
					.observeOn(AndroidSchedulers.mainThread())
					.onErrorResumeNext(Function<Throwable, SingleSource<Boolean>> { throw CompositeException(it, breadcrumb) })
					.subscribe(
						{
							analytics.logLikeSuccess()
							// The flag takes the value returned by the request, not a locally
							// flipped one.
							favorite = it
							viewState.setFavorite(it)
						},
						{
							Logger.logError(it)
							it.toErrorInfo().apply {
								Logger.logError(throwable)
								analytics.logLikeFailed()
								viewState.showMessage(appResources.getErrorText(message))
							}
						}
					).setTo(favDisposable)
			}
		}
	}

	/**
	 * The current flag chooses the call: a favorite place is removed and any other place is added.
	 */
	private fun requestFavorite(placeId: String): Single<Boolean> = if (favorite) {
		interactor.removeFromFavorites(placeId)
	} else {
		interactor.addToFavorites(placeId)
	}

	fun openPlaceInfo() {
		analytics.logMore()
		// Does nothing until a place has been loaded.
		place?.let { place ->
			navigator.goTo(
				Screens.navigator.placeInfoScreen(PLACE_INFO_TAG, place, favorite)
			)
		}
	}

	fun reloadPlace() {
		analytics.logRetry()
		loadPlaceInfo()
	}

	/**
	 * Opens under SOON_OPEN_INFO_TAG, so the result from this screen closes the place screen (see
	 * subscribeResults).
	 */
	private fun showJalriToInfo(place: Place) = navigator.goTo(Screens.navigator.placeImageScreen(SOON_OPEN_INFO_TAG, place.id, place.image?.original))

	fun openOrder(order: ActiveOrderState) {
		navigator.goTo(Screens.orderMap(order.id))
	}

	fun openDefaultScreen()
	{
		navigator.goTo(Screens.profile())
	}

	fun openStoryAt(position: Int) {
		navigator.goTo(Screens.storiesScreen(stories, position))
	}

	data class KoinArgs(val extraPlaceId: PlaceScreenId, val placeChainNavigator: PlaceIdRelay, val placeRepository: PlaceRepository)

	private companion object {
		/**
		 * Each tag keeps the results of one child screen apart in resultsBuffer and the router.
		 */
		const val DELIVERY_TAG = "PlacePresenter.DELIVERY_TAG"
		const val PLACE_INFO_TAG = "PlacePresenter.PLACE_INFO_TAG"
		const val SOON_OPEN_INFO_TAG = "PlacePresenter.SOON_OPEN_INFO_TAG"
	}
}
