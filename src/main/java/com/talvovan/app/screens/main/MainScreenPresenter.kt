/*
 * Presenter for the main screen that turns the current delivery address into a list of category
 * tiles and an optional attention banner, and routes taps to other screens. Each address from the
 * initial lookup, from change events, from the address picker or from a refresh is pushed into
 * deliveryRelay. deliveryRelay drives one load at a time, fetching items and the nearest city
 * together. A successful load updates the view state, sends analytics and then opens any pending
 * deep link once. All Rx subscriptions are added to disposables from the base presenter.
 */
package com.talvovan.app.screens.main

import app.analytics11.MainScreenTracker
import app.auth.TalvovanRepository as ApiRepository
import app.basket3.BasketRepository
import app.checkout2.AddressScreenLauncher
import delivery2.DeliveryAddressManager
import app.delivery5.DeliveryState
import app.feature.FeatureChecker
import app.feature.FeatureFlag
import app.featureflags2.FeatureConfig
import app.main.state.MainState
import app.main.state.MainView
import app.mainmenu.MainMenu
import app.mainmenu.Orientation
import app.navigation2.ScreenResults
import app.navigation2.Screens
import app.navigation4.Router
import app.scheduler.SchedulerProvider
import app.search.ScreenName
import app.session.SessionStore
import app.status.Visibility
import app.ui.bottomsheet.StateDelegates
import io.reactivex.rxkotlin.addTo
import app.ui.insets.asResult as mapErrors
import app.ui.insets.toErrorInfo
import app.ui.openBasketPlace
import app.ui.openOrderState
import city.City
import com.talvovan.app.deeplink.DeepLinkAction
import com.talvovan.app.screens.main.data.CategoryItemData
import com.talvovan.app.screens.place.PlaceScreenId
import com.talvovan.architecture.BaseMvpPresenter
import com.talvovan.client.R
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.Singles
import logging.Logger2
import moxy.InjectViewState
import threading.MainThreadScheduler
import ru.pridanor.core.data.model.responses.ImagesResponse
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse
import ru.pridanor.core.data.model.responses.menu.MainScreenItemsResponse
import ru.pridanor.core.data.model.responses.menu.MenuCategoryResponse
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.extensions.BreadcrumbException
import app.resources.AppResources

/**
 * The constructor takes all collaborators, plus a deep link that may be null and is consumed and
 * cleared once handled.
 */
@InjectViewState
class MainScreenPresenter(
	private val apiRepository: ApiRepository,
	private val userAddressRepository: DeliveryAddressManager,
	private val resultsBuffer: ScreenResults,
	private val analytics: MainScreenTracker,
	private val navigator: Router,
	private val schedulers: SchedulerProvider,
	private val resources: AppResources,
	private var deepLinkAction: DeepLinkAction?,
	private val addressPickerDelegate: AddressScreenLauncher,
	private val basketRepository: BasketRepository,
	private val runtimeBehavior: FeatureChecker,
	private val localRepository: SessionStore,
	remoteConfig: FeatureConfig,
) : BaseMvpPresenter<MainView>() {

	/**
	 * The minimum supported version is read once, when the presenter is built, and is only
	 * compared later in checkAppVersion.
	 */
	private val appVersion = remoteConfig.minSupportedVersion

	/**
	 * The latest delivery for this screen. It is a BehaviorRelay, so late subscribers get the last
	 * value, and the same delivery pushed twice triggers a second load.
	 */
	private val deliveryRelay = BehaviorRelay.create<Delivery>()

	/**
	 * Built with Loading as the start value and viewState::showState as its callback, and `state`
	 * delegates to it, so the view's state is changed through this store.
	 */
	private val stateStore = StateDelegates.observableState<MainState>(MainState.Loading, viewState::showState)
	private var state by stateStore

	/**
	 * The single entry point for a new address: it starts a reload through deliveryRelay and shows
	 * the address text right away, before any data arrives.
	 */
	private fun applyDelivery(address: Delivery) {
		deliveryRelay.accept(address)
		viewState.showAddress(address.address)
	}

	private fun openDeepLink() {

		Logger2.info("Quinlan: openDeepLink deepLinkAction=$deepLinkAction")

		// Does nothing while no deep link is pending.
		deepLinkAction
			?.let { action ->

				when (action) {
					is DeepLinkAction.OpenBrowserUrl -> {
						viewState.openUrl(action.url)
					}
					DeepLinkAction.OpenEnterEmailDialog -> {
						navigator.goTo(Screens.instance.navigator.infoScreen(TAG_ENTER_EMAIL))
					}
					DeepLinkAction.OpenInviteFriendDialog -> {
						navigator.goTo(Screens.instance.navigator.inviteFriendScreen(TAG_INVITE_FRIEND))
					}
					is DeepLinkAction.OpenInAppUrl -> {
						navigator.openUrl(action.url)
					}
					is DeepLinkAction.OpenOrder -> {
						openOrderState(action.orderId, action.orderState, navigator)
					}
					is DeepLinkAction.Basket -> {
						openBasketPlace(navigator, basketRepository.state.mainPlace)
					}
					DeepLinkAction.OpenDeleteAccountDialog -> {
						Logger2.info("Quinlan: ACCOUNT DELETED")
						navigator.goTo(Screens.instance.navigator.infoScreen(TAG_ENTER_EMAIL))
					}
				}

				// Cleared after handling, so later successful loads, for example after a refresh,
				// do not open the same link again.
				deepLinkAction = null
			}
	}

	private fun updateState(mainState: MainState) {
		state = mainState
	}

	private fun subscribeToAddressChanges() {
		userAddressRepository.getEvents()
			.subscribe(::onAddressState)
			.addTo(disposables)
	}

	private fun subscribeToDelivery() {

		Logger2.info("Quinlan: subscribeToDelivery")

		// switchMap drops a load still running when a newer delivery arrives, so only the latest
		// address can reach the success or error handlers.
		deliveryRelay
			.switchMapCompletable(::loadState)
			.subscribe()
			.addTo(disposables)
	}

	private fun subscribeToAddressPicker() {
		// Receives the address chosen on the picker opened by onAddressClick, matched by the
		// shared TAG_ADDRESS_PICKER key.
		resultsBuffer.observeDelivery(TAG_ADDRESS_PICKER)
			.subscribe(::onAddressPicked)
			.addTo(disposables)
	}

	private fun resolveDelivery(): Maybe<Delivery> {
		// Prefers the delivery already held in memory. Only when none has been set yet does it ask
		// the repository, whose Maybe may complete empty when no address exists.
		return deliveryRelay.value
			?.let { Maybe.just(it) }
			?: userAddressRepository.getDeliveryMaybe()
				.observeOn(schedulers.uiScheduler())
	}

	// Notifies the view when the remote-config version is newer than 4.30.0 (major, then minor)
	private fun checkAppVersion() {
		// Example: "4.31.2" becomes [4, 31, 2]. 4 equals 4 and 31 > 30, so showLoading is called.
		// "4.30.9" does not trigger it, because the third part is never compared. "5" alone is
		// skipped by the size check. Each part must parse as an Int, or toInt throws.
		if (appVersion.length > 0) {
			val requiredVersion = appVersion.split(".").map { it.toInt() }
			val minVersion = "4.30.0".split(".").map { it.toInt() }
			if (requiredVersion.size > 1) {
				if (requiredVersion[0] > minVersion[0]
					|| (requiredVersion[0] == minVersion[0] && requiredVersion[1] > minVersion[1])
				) {
					viewState.showLoading()
				}
			}
		}
	}

	private fun loadState(delivery: Delivery): Completable {

		Logger2.info("Quinlan: loadState called")

		// Both requests run in parallel and their failures are wrapped into Result values. Any
		// error surfaces in combineLoadResults, is reported by onLoadError, and is then dropped by
		// onErrorComplete. Without that, one failed load would end the deliveryRelay subscription,
		// and later addresses would load nothing.
		return Singles.zip(
			apiRepository.getMainScreenItems(delivery.latitude, delivery.longitude)
				.mapErrors(),
			apiRepository.getNearestCity(delivery.latitude, delivery.longitude)
				.mapErrors(),
		)
			.doOnSubscribe(::onLoadStarted)
			.map(::combineLoadResults)
			.observeOn(schedulers.uiScheduler())
			.doOnSuccess(::onLoadSuccess)
			.doOnError(::onLoadError)
			.ignoreElement()
			.onErrorComplete()
	}

	private fun combineLoadResults(
		results: Pair<Result<MainScreenItemsResponse>, Result<City>>,
	): MainMenu {

		val (itemsResult, checkAddressResult) = results
		// The items error is thrown before the city error, so when both fail only the items
		// failure reaches onLoadError.
		val response = itemsResult.getOrThrow()
		val city = checkAddressResult.getOrThrow()

		return MainMenu(response.data, city.attentionBanner)
	}

	private fun toCategoryItems(menus: List<MenuCategoryResponse>): List<CategoryItemData> {

		val menuItems = mutableListOf<CategoryItemData>()
		// Parity counts hidden categories too, because it uses the full list rather than the
		// filtered one.
		val isEvenItemsCount = menus.count() % 2 == 0

		// With the night theme flag on, the dark image and dark background color are used instead
		// of the regular ones.
		val menusFlag = runtimeBehavior.isEnabled(FeatureFlag.NIGHT_THEME)

		for (categoryResponse in menus.filter { it.state != Visibility.HIDDEN }) {

			// Position is the index in the unfiltered list, so hidden entries still occupy slots.
			// Example with 4 menus: indices 0 and 3 are HORIZONTAL and 1 and 2 are VERTICAL. With
			// 5 menus only index 0 is HORIZONTAL.
			val position = menus.indexOf(categoryResponse)
			val orientation = if (
				position == 0 ||
				isEvenItemsCount && position == menus.lastIndex
			) Orientation.HORIZONTAL
			else Orientation.VERTICAL

			val imageResponse: ImagesResponse?
			val bgColor: String?

			if (menusFlag) {
				imageResponse = categoryResponse.darkImage
				bgColor = categoryResponse.darkBgColor
			} else {
				imageResponse = categoryResponse.image
				bgColor = categoryResponse.bgColor
			}

			menuItems += with(categoryResponse) {
				CategoryItemData(
					id = id,
					name = name,
					description = description.orEmpty(),
					image = imageResponse,
					bgColor = bgColor,
					state = state,
					position = orientation,
					deepLinkPath = deepLinkPath,
					sort = sort,
				)
			}
		}

		return menuItems
	}

	// region actions

	fun onRefresh() {
		// A refresh re-resolves the delivery. If one is already held, it is pushed again and the
		// relay starts a fresh load.
		analytics.trackRetry()
		fetchCurrentDelivery()
	}

	fun onSearchClick() {
		analytics.trackSearchOpened()

		navigator.goTo(Screens.instance.navigator.searchScreen(screen = ScreenName.MAIN))
	}

	// endregion

	private fun fetchCurrentDelivery() {
		// The BreadcrumbException is created here, so its stack trace records who started the
		// fetch. The mapper attaches it to any failure. An address leads to applyDelivery, an
		// empty result leads to the address prompt, and an error shows Empty and tracks the
		// failure.
		resolveDelivery()
			.observeOn(MainThreadScheduler.mainThread())
			.onErrorResumeNext(BreadcrumbErrorMapper(BreadcrumbException()))
			.subscribe(
				::onDeliverySelected,
				{
					Logger2.error(it)

					val result = it.toErrorInfo()
					Logger2.error(result.throwable)

					viewState.showState(MainState.Empty)

					analytics.trackFailed(resources.getErrorText(result.type), result.code)
				},
				::onNoAddress,
			)
			.addTo(disposables)
	}

	override fun onFirstViewAttach() {
		super.onFirstViewAttach()

		Logger2.info("Quinlan: onFirstViewAttach")

		analytics.trackAppear()
		// The address picker, address change and delivery streams are subscribed before the first
		// fetch, so the address it delivers starts a load.
		subscribeToAddressPicker()
		subscribeToAddressChanges()
		subscribeToDelivery()
		fetchCurrentDelivery()
		checkAppVersion()

		// The delete-account link is handled here instead of after loading and is cleared first,
		// so openDeepLink will not process it again.
		if (deepLinkAction == DeepLinkAction.OpenDeleteAccountDialog) {
			deepLinkAction = null
			navigator.goTo(Screens.instance.navigator.accountDeletedScreen(TAG_ENTER_EMAIL))
		}
	}

	private fun onDeliverySelected(address: Delivery) {
		applyDelivery(address)
	}

	fun onAddressClick() {
		analytics.trackChangeAddress()
		// Passes the current delivery id, which is null before any address is set. The picked
		// result comes back through subscribeToAddressPicker.
		addressPickerDelegate.openAddressScreen(
			TAG_ADDRESS_PICKER,
			deliveryRelay.value?.id,
			saveAddress = true
		)
	}

	fun onCategoryClick(category: CategoryItemData) {
		analytics.trackMenuItemClicked(category.sort, category.name)

		// Categories marked SOON are tracked but open nothing.
		if (category.state != Visibility.SOON) {
			when (val deeplink = category.deepLinkPath) {
				is ScreenDeepLinkResponse.Place -> navigator.goTo(
					Screens.instance.placeChain(
						PlaceScreenId.PlaceId(
							id = deeplink.placeId,
							dishId = deeplink.serviceId
						)
					)
				)
				is ScreenDeepLinkResponse.PlaceCategory -> navigator.goTo(
					Screens.instance.placeCategory(deeplink.categoryId, category.name)
				)
				is ScreenDeepLinkResponse.InAppUrl -> navigator.openUrl(deeplink.url)
				ScreenDeepLinkResponse.CreateCourier -> navigator.goTo(Screens.instance.createCourier())
				is ScreenDeepLinkResponse.PlaceCollection -> navigator.goTo(
					Screens.instance.navigator.collectionScreen(deeplink.collectionId)
				)
				is ScreenDeepLinkResponse.ServiceCollection -> navigator.goTo(
					Screens.instance.navigator.collectionScreen(collectionId = deeplink.collectionId, isService = true)
				)
				is ScreenDeepLinkResponse.Basket -> openBasketPlace(navigator, basketRepository.state.mainPlace)
				// A category without a deep link does nothing, and unrecognized link types are
				// only logged.
				null -> Unit
				else -> Logger2.warn("Unsupported deeplink screen: $deeplink")
			}
		}
	}

	private fun onAddressState(deliveryState: DeliveryState) {
		when (deliveryState) {
			DeliveryState.NoDelivery -> showAddressPrompt()
			is DeliveryState.DeliverySelected -> applyDelivery(deliveryState.delivery)
		}
	}

	/**
	 * Used when no address exists: the screen shows Failure with a prompt text instead of an
	 * address, and is tracked as a load with address selection pending and zero items.
	 */
	private fun showAddressPrompt() {
		viewState.showState(MainState.Failure)
		viewState.showAddress(resources.getString(R.string.main__point_address))

		analytics.trackLoaded(null, true, 0, "")
	}

	private fun onAddressPicked(address: Delivery) {
		applyDelivery(address)
	}

	private fun onNoAddress() {
		showAddressPrompt()
	}

	private fun onLoadError(error: Throwable) {
		Logger2.error(error)

		viewState.showState(MainState.Empty)

		val serviceError = error.toErrorInfo()
		analytics.trackFailed(resources.getErrorText(serviceError.type), serviceError.code)
	}

	/**
	 * Runs before observeOn in loadState, on the thread that subscribes, so Loading is set as soon
	 * as the load starts.
	 */
	private fun onLoadStarted(disposable: Disposable) {
		updateState(MainState.Loading)
	}

	private fun onLoadSuccess(item: MainMenu) {
		updateState(MainState.Success(toCategoryItems(item.menuItems), item.attentionBanner))

		analytics.trackLoaded(
			alert = item.attentionBanner?.bannerTitle,
			selectAddress = false,
			itemsCount = item.menuItems.size,
			cityName = localRepository.deliveryOption?.name.orEmpty()
		)

		// Both events get identical arguments. The city name comes from the session's delivery
		// option, or is empty when there is none.
		analytics.trackLoadedWithAlert(
			alert = item.attentionBanner?.bannerTitle,
			selectAddress = false,
			itemsCount = item.menuItems.size,
			cityName = localRepository.deliveryOption?.name.orEmpty()
		)

		Logger2.info("Quinlan: loadState doOnSuccess")
		// Pending deep links are opened only after content has loaded successfully, never on
		// failure.
		openDeepLink()
	}

	/**
	 * Never supplies a fallback: it rethrows the original error combined with the breadcrumb, so
	 * the error handler in fetchCurrentDelivery sees both.
	 */
	private class BreadcrumbErrorMapper(private val breadcrumbException: BreadcrumbException) : Function<Throwable, MaybeSource<out Delivery>> {

		override fun apply(t: Throwable): MaybeSource<out Delivery> {
			throw CompositeException(t, breadcrumbException)
		}
	}

	private companion object {

		private const val TAG = "MainScreenPresenter"

		/**
		 * Request key that links the address picker call with its result stream. The email tag is
		 * shared by the info, delete-account and account-deleted screens.
		 */
		private const val TAG_ADDRESS_PICKER = "$TAG.TAG_ADDRESS_PICKER"
		private const val TAG_ENTER_EMAIL = "$TAG.tag_enter_email"
		private const val TAG_INVITE_FRIEND = "$TAG.tag_invite_friend"
	}
}
