/*
 * Drives a screen that lists places in one category. It loads the user's delivery address first,
 * and each address then reloads the category stories and the place list from the first page. The
 * two observable state properties pass each new value to the view, so the code changes state only
 * by copying and reassigning it. deliveryRelay joins every source of an address (the first load,
 * the address picker result and address change events) to those reloads. Results from the filter,
 * invite-friend and info screens come back through ScreenResults under the tags in the companion
 * object.
 */
package com.talvovan.app.screens.placeList

import app.checkout2.AddressScreenLauncher
import banner.Banner
import app.ui.openBasketPlace
import com.talvovan.app.screens.place.PlaceScreenId
import com.talvovan.architecture.ScopedMvpPresenter
import com.talvovan.stories.model.StoriesBlockModel
import com.jakewharton.rxrelay2.BehaviorRelay
import app.ui.bottomsheet.observableState
import org.koin.core.scope.Scope
import io.reactivex.rxkotlin.addTo
import app.ui.insets.setTo
import app.ui.insets.toErrorInfo
import app.feature.FeatureChecker
import app.feature.FeatureFlag
import io.reactivex.Single
import io.reactivex.disposables.SerialDisposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.zipWith
import threading.MainThreadScheduler
import moxy.InjectViewState
import app.navigation2.ScreenResults
import app.navigation2.Screens
import pridelin.PlaceItemData
import app.places.list.OrderItemSections
import app.places.list.PlaceListCategoryModel
import app.places.list.PlaceListModel
import app.places.list.plus
import app.places.list.create
import app.places.CategoryState
import app.places.IndicatorState
import app.places.PlaceListLoader
import app.places.PlaceListState
import app.places.PlaceListView
import app.places.PlaceMapper
import app.resources.AppResources
import app.ui.placeholder.Outcome
import app.navigation4.Router
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.extensions.BreadcrumbException
import app.scheduler.SchedulerProvider
import app.search.ScreenName
import place.StoriesMapper
import io.reactivex.internal.observers.ConsumerSingleObserver
import timber.log.Timber
import app.analytics.screens.CategoryTracker
import com.talvovan.placelist.placefilter.PlaceListFilterPresenter

/**
 * A non-null tagId turns off category loading and is appended to the filter accept tag, so each
 * tag has its own filter channel.
 */
@InjectViewState
class PlaceListPresenter(
    private val tagId: String?,
    private val categoryId: String,
    private val placeListInteractor: PlaceListLoader,
    private val placeListViewMapper: PlaceMapper,
    private val storiesMapper: StoriesMapper,
    private val screenResultsBuffer: ScreenResults,
    private val navigator: Router,
    private val schedulersProvider: SchedulerProvider,
    private val analytics: CategoryTracker,
    private val addressPickerDelegate: AddressScreenLauncher,
    runtimeBehavior: FeatureChecker,
    override val scope: Scope,
    private val appResources: AppResources,
) : ScopedMvpPresenter<PlaceListView>() {

    /**
     * Starts Idle and is reassigned only by loadCategory. observableState receives
     * viewState::showCategoryState as its listener.
     */
    private var categoryState: CategoryState by observableState(
        CategoryState.Idle,
        viewState::showCategoryState,
    )

    /**
     * Whether the filter is shown is read from the feature flag once, at construction, and is kept
     * through every later copy.
     */
    private var placesState: PlaceListState by observableState(
        PlaceListState(
            isShowFilter = runtimeBehavior.isEnabled(FeatureFlag.PLACE_LIST_FILTER),
        ),
        viewState::showState,
    )

    /**
     * Holds the last mapped stories, so onStoriesClick opens the stories screen with the same list
     * that the position indexes into.
     */
    private var stories: List<StoriesBlockModel> = emptyList()

    /**
     * Holds only the latest page request; a SerialDisposable disposes its previous disposable when
     * a new one is set, so a stale page cannot overwrite a newer one.
     */
    private val placeListSerialDisposable: SerialDisposable by disposableDelegate()

    /**
     * Keeps the latest Delivery. Its value is null until the first address arrives, and it replays
     * that address to new subscribers, so subscribeToEvents still reacts to an address that was
     * loaded before it subscribed.
     */
    private val deliveryRelay: BehaviorRelay<Delivery> = BehaviorRelay.create()

    /**
     * On failure this only logs and reports the error; no address reaches the relay, so no reload
     * happens.
     */
    private fun loadAddress() {
        val single = placeListInteractor.loadUserAddress()
            .observeOn(schedulersProvider.uiScheduler())
        val onSuccess = Consumer<Delivery> {
            onNewAddress(it)
        }
        val onError = Consumer<Throwable> {
            Timber.d(it)
            val errorInfo = it.toErrorInfo()
            Timber.d(errorInfo.throwable)
            analytics.logFailed(appResources.getString(errorInfo.message), errorInfo.code)
        }
        val subscriber = ConsumerSingleObserver(onSuccess, onError)
        // keeps the call site in the stack trace of errors thrown on other threads
        val breadcrumb = BreadcrumbException()
        // Any error reaches onError as a CompositeException that holds the cause and the
        // breadcrumb, and toErrorInfo then works on that wrapper.
        single.observeOn(MainThreadScheduler.get())
            .onErrorResumeNext { throw CompositeException(it, breadcrumb) }
            .subscribe(subscriber)
        subscriber.addTo(disposables)
    }

    /**
     * Loads the next page, using the count of places already shown as the offset; with isClear the
     * list is emptied first, so the offset is 0.
     */
    private fun loadPlaces(isClear: Boolean = false) {
        if (isClear) {
            clearPlaces()
        }
        val offset = placesState.getPlacesCount()
        val single = placeListInteractor.loadPlaceList(offset)
            .zipWith(Single.just(offset))
            .doOnSubscribe {
                // Runs when the request is subscribed, before any result, so the view shows
                // loading during the request.
                placesState = placesState.copy(placeListIndicatorState = IndicatorState.LOADING)
            }
            .observeOn(schedulersProvider.uiScheduler())
        val onSuccess = Consumer<Pair<PlaceListModel, Int>> { (listModel, offset) ->
            val open = placeListViewMapper.mapPlaces(listModel.places, listModel.placesInBasket)
            // filter out banners that are not supposed to be shown on the current page
            val banners = listModel.adsBanners.filter { banner ->
                banner.position <= listModel.places.size + offset
            }
            placesState = placesState.copy(
                filterCount = listModel.filterCount,
                placeListIndicatorState = IndicatorState.IDLE,
                places = placesState.places + open,
                banners = banners,
            )
            analytics.logLoaded(placesState.getPlacesCount())
        }
        val onError = Consumer<Throwable> {
            Timber.d(it)
            val errorInfo = it.toErrorInfo()
            Timber.d(errorInfo.throwable)
            analytics.logFailed(appResources.getString(errorInfo.message), errorInfo.code)
            // Only the indicator changes on error; the places already loaded stay, so reloadPlaces
            // can retry from the same offset.
            placesState = placesState.copy(placeListIndicatorState = IndicatorState.ERROR)
        }
        val subscriber = ConsumerSingleObserver(onSuccess, onError)
        val breadcrumb = BreadcrumbException()
        single.observeOn(MainThreadScheduler.get())
            .onErrorResumeNext { throw CompositeException(it, breadcrumb) }
            .subscribe(subscriber)
        subscriber.setTo(placeListSerialDisposable)
    }

    private fun loadCategory() {
        // Screens opened for a tag never load category data, so categoryState stays Idle.
        if (tagId != null) return
        val single = placeListInteractor.loadPlaceListData()
            .observeOn(schedulersProvider.uiScheduler())
            .doOnSubscribe {
                categoryState = CategoryState.Loading
            }
        val onSuccess = Consumer<PlaceListCategoryModel> {
            // The field is updated before the view state, so story clicks use the list the view is
            // showing.
            stories = storiesMapper.mapStories(it.storyPreviews)
            val stories = CategoryState.Success(stories)
            categoryState = stories
        }
        val onError = Consumer<Throwable> {
            Timber.d(it)
            val errorInfo = it.toErrorInfo()
            Timber.d(errorInfo.throwable)
            analytics.logFailed(appResources.getString(errorInfo.message), errorInfo.code)
            // Empty, not an error state, is what the view gets when the category fails to load.
            categoryState = CategoryState.Empty
        }
        val subscriber = ConsumerSingleObserver(onSuccess, onError)
        val breadcrumb = BreadcrumbException()
        single.observeOn(MainThreadScheduler.get())
            .onErrorResumeNext { throw CompositeException(it, breadcrumb) }
            .subscribe(subscriber)
        subscriber.addTo(disposables)
    }

    /**
     * Pushing to the relay starts the category and place reloads that subscribeToEvents set up.
     */
    private fun onNewAddress(delivery: Delivery) {
        deliveryRelay.accept(delivery)
        viewState.showAddress(delivery.address)
    }

    private fun subscribeToEvents() {
        screenResultsBuffer.observeDelivery(TAG_ADDRESS_PICKER)
            .subscribe { delivery ->
                onNewAddress(delivery)
            }
            .addTo(disposables)

        screenResultsBuffer.observeTitle(TAG_INVITE_FRIEND)
            .doOnError { logError(it) }
            .subscribe {
                viewState.showPromoCode(it)
            }
            .addTo(disposables)

        // Every delivery, even a repeat of the same address, reloads the category and the places
        // from an empty list.
        deliveryRelay.subscribe {
            loadCategory()
            loadPlaces(true)
        }.addTo(disposables)

        // An address change only triggers a fresh loadAddress, whose result then reaches the
        // relay.
        placeListInteractor.observeAddressChanges()
            .subscribe {
                loadAddress()
            }
            .addTo(disposables)

        // A basket change re-tags the places already loaded instead of fetching them again.
        placeListInteractor.basketUpdates
            .observeOn(schedulersProvider.uiScheduler())
            .subscribe { updatePlacesInBasket() }
            .addTo(disposables)

        // An accepted filter reloads the list from the first page with it.
        screenResultsBuffer.observeTrigger(PlaceListFilterPresenter.ACCEPT_TAG + (tagId ?: ""))
            .subscribe { loadPlaces(true) }
            .addTo(disposables)

        // Only an Empty outcome from the info screen shows a placeholder; other outcomes are
        // ignored.
        screenResultsBuffer.observeMode(TAG_INFO)
            .observeOn(schedulersProvider.uiScheduler())
            .subscribe { outcome ->
                if (outcome is Outcome.Empty) {
                    viewState.showPlaceholder()
                }
            }
            .addTo(disposables)
    }

    private fun logError(throwable: Throwable) {
        Timber.d(throwable)
    }

    /**
     * Rebuilds only openedItems, recomputing each tag from whether its id is among the current
     * basket ids.
     */
    private fun updatePlacesInBasket() {
        val basketIds = placeListInteractor.getBasketIds()
        placesState = placesState.copy(
            places = placesState.places.create(openedItems =
                placesState.places.openedItems.map {
                    it.copy(
                        placeTag = placeListViewMapper.overrideTagForBasket(
                            it.placeTag,
                            basketIds.contains(it.id),
                        ),
                    )
                },
            ),
        )
    }

    private fun clearPlaces() {
        // Also clears the loader's ad banner cache along with the empty sections.
        placesState = placesState.copy(places = OrderItemSections.EMPTY, banners = emptyList())
        placeListInteractor.clearAdsBannerCache()
    }

    /**
     * Without clearing, this appends the next page at the current offset; it serves both paging
     * and retrying after an error.
     */
    fun reloadPlaces() {
        loadPlaces()
    }

    fun onAdsBannerClick(adsBanner: Banner) {
        analytics.logAdTapped(adsBanner.name, adsBanner.id, adsBanner.placeId)
        // Browser links go to the view to open, in-app links go to the router, and the other cases
        // navigate to screens inside the app.
        when (val response = adsBanner.deeplinkPath) {
            is ScreenDeepLinkResponse.BrowserUrl -> {
                viewState.openUrl(response.url)
            }

            is ScreenDeepLinkResponse.InAppUrl -> {
                navigator.openUrl(response.url)
            }

            is ScreenDeepLinkResponse.Place -> {
                navigator.goTo(Screens.placeChain(PlaceScreenId.PlaceId(response.placeId)))
            }

            is ScreenDeepLinkResponse.InviteFriend -> {
                // The invite screen reports back under TAG_INVITE_FRIEND, which subscribeToEvents
                // forwards to showPromoCode.
                navigator.goTo(Screens.navigator.inviteFriendScreen(TAG_INVITE_FRIEND))
            }

            is ScreenDeepLinkResponse.EnterEmail -> {
                navigator.goTo(Screens.navigator.enterEmailScreen())
            }

            is ScreenDeepLinkResponse.Basket -> {
                openBasketPlace(
                    navigator = navigator,
                    place = placeListInteractor.basketPlace,
                )
            }
        }
    }

    fun onAddressClick() {
        // This is the latest Delivery, so its id, or null before any address arrives, is passed to
        // the picker, whose result comes back under TAG_ADDRESS_PICKER.
        val addressId = deliveryRelay.value
        addressPickerDelegate.openAddressScreen(TAG_ADDRESS_PICKER, addressId?.id, true)
    }

    fun onBackClick() {
        navigator.finish()
    }

    /**
     * Reloads only the category; onPullToRefresh is the one that reloads the places.
     */
    fun onRefresh() {
        analytics.logRetry()
        loadCategory()
    }

    fun onSearchClick() {
        analytics.logSearch()
        navigator.goTo(Screens.navigator.searchScreen(categoryId, ScreenName.PLACE_LIST))
    }

    fun onPlaceClick(placeItemData: PlaceItemData, position: Int) {
        // Only available places are tracked and opened. Others open the info screen, whose result
        // is handled under TAG_INFO.
        if (placeItemData.isAvailable) {
            analytics.logPlaceClick(placeItemData.name, placeItemData.id, position)
            navigator.goTo(Screens.placeChain(PlaceScreenId.PlaceId(placeItemData.id)))
        } else {
            navigator.goTo(Screens.navigator.placeListOpenSoonScreen(TAG_INFO))
        }
    }

    fun onPullToRefresh() {
        analytics.logRetry()
        loadPlaces(true)
    }

    fun onFilterClick() {
        analytics.logFilter()
        // Passes tagId so that the accepted filter comes back on the same tag-suffixed channel
        // that subscribeToEvents watches.
        navigator.goTo(Screens.navigator.placeListFilterScreen(tagId))
    }

    fun onStoriesClick(position: Int) {
        navigator.goTo(Screens.storiesScreen(stories, position))
    }

    override fun onDestroy() {
        super.onDestroy()

        analytics.logBack()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Starts the address load before subscribing to events; the relay's replay covers an
        // address that arrives before the subscription.
        loadAddress()
        subscribeToEvents()
        analytics.logAppear()
    }

    data class KoinArgs(
        val tagId: String?,
        val categoryId: String,
        val categoryName: String?,
    )

    companion object {
        /**
         * Each tag is prefixed with the class name so that its ScreenResults channel does not
         * collide with tags used by other screens.
         */
        private const val TAG_ADDRESS_PICKER = "PlaceListPresenter:TAG_ADDRESS_PICKER"
        private const val TAG_INVITE_FRIEND = "PlaceListPresenter:TAG_INVITE_FRIEND"
        private const val TAG_INFO = "PlaceListPresenter:TAG_INFO"
    }
}
