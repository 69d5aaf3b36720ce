/*
 * Loads favorite places for the current delivery address and drives the view through
 * FavoritesState. On first attach it merges address events, starting with the current delivery,
 * with reload pulses from actionRelay. Each emission switches to a new loadPlaces call, which
 * drops any request still running. Assigning state redraws the view. The click handlers navigate,
 * and register result listeners that push actionRelay to reload.
 */
package com.talvovan.favorites

import app.delivery5.DeliveryState
import app.analytics.favorites.FavoritesAnalytics
import app.analytics.category.EventCategory as AuthResult
import app.ui.bottomsheet.observableState
import com.talvovan.architecture.BaseMvpPresenter
import com.talvovan.favorites.model.FavoritesPlace
import delivery2.DeliveryAddressManager
import io.reactivex.rxkotlin.addTo
import app.ui.insets.toErrorInfo
import app.favorites.FavoritesGateway
import app.favorites.FavoritesState
import favorites.FavoritesStrings
import app.favorites.FavoritesView
import io.reactivex.Completable
import io.reactivex.Observable
import app.navigation4.Router
import com.jakewharton.rxrelay2.PublishRelay
import app.auth.TalvovanRepository as ApiRepository
import app.auth.AuthStorage
import app.resources.AppResources
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.places.Place
import ru.pridanor.core.data.model.responses.places.PlacesList
import app.scheduler.SchedulerProvider

class FavoritesPresenter(
    private val apiRepository: ApiRepository,
    private val schedulers: SchedulerProvider,
    private val navigator: Router,
    private val userAddressRepository: DeliveryAddressManager,
    private val authStateRepository: AuthStorage,
    private val resources: AppResources,
    private val deps: FavoritesGateway,
    private val analytics: FavoritesAnalytics
) : BaseMvpPresenter<FavoritesView>() {

    /**
     * Each assignment is forwarded to viewState::showState, so setting state is the only way the
     * screen is redrawn. It starts as Idle.
     */
    private var state by observableState<FavoritesState>(FavoritesState.Idle, viewState::showState)
    /**
     * Carries reload pulses from retry and from the auth and item result listeners.
     */
    private val actionRelay = PublishRelay.create<Unit>()
    /**
     * Supplies the coordinates for requests and the id for the address picker. It is set only in
     * applyAddressEvent.
     */
    private var lastDelivery: Delivery? = null

    private fun isAuthorized(): Boolean {
        return authStateRepository.isAnonymous
    }

    /**
     * startWith emits the current delivery first, or NoDelivery if there is none, so loading
     * begins at once. doOnNext runs before the merge, so lastDelivery is already set when
     * loadPlaces reads it.
     */
    private fun observeAddressAndAuth() {
        Observable
            .merge(
                userAddressRepository
                    .getEvents()
                    .startWith(
                        userAddressRepository
                            .getDeliveryMaybe()
                            .map<DeliveryState> { delivery -> DeliveryState.DeliverySelected(delivery) }
                            .toSingle(DeliveryState.NoDelivery)
                            .toObservable()
                    )
                    .observeOn(schedulers.uiScheduler())
                    .doOnNext { applyAddressEvent(it) },
                actionRelay
            )
            .switchMapCompletable { loadPlaces() }
            .subscribe()
            .addTo(disposables)
    }

    /**
     * An empty result (Error) is reported as 0 loaded. For example, three places report 3.
     */
    private fun trackState(current: FavoritesState) {
        when (current) {
            is FavoritesState.Success -> analytics.trackLoaded(current.items.size)
            is FavoritesState.Error -> analytics.trackLoaded(0)
            else -> Unit
        }
    }

    private fun loadPlaces(): Completable {
        // When isAuthorized() is true no request is made and the state becomes Empty.
        return if (isAuthorized()) {
            state = FavoritesState.Empty
            Completable.complete()
        } else {
            // Latitude and longitude are null when no delivery is selected.
            apiRepository
                .getFavorites(lastDelivery?.latitude, lastDelivery?.longitude)
                .map(::toState)
                .observeOn(schedulers.uiScheduler())
                .doOnSubscribe { state = FavoritesState.Loading }
                .doOnSuccess {
                    trackState(it)
                    state = it
                }
                .doOnError {
                    // A failure is reported with its message text and code, and the state becomes
                    // Offline, whose reload button calls retry.
                    val errorInfo = it.toErrorInfo()
                    analytics.trackFailed(
                        errorMessage = resources.getText(errorInfo.message),
                        errorCode = errorInfo.code
                    )
                    state = FavoritesState.Offline
                }
                .ignoreElement()
                .onErrorComplete()
        }
    }

    private fun toState(placesList: PlacesList): FavoritesState {
        val items = placesList.places
        // An empty place list maps to Error. For example, 0 places give Error and 2 places give
        // Success.
        return if (items.isNotEmpty()) {
            FavoritesState.Success(mapPlaces(items))
        } else {
            FavoritesState.Error
        }
    }

    private fun mapPlaces(places: List<Place>): List<FavoritesPlace> {
        return places.mapIndexed { index, place ->
            FavoritesPlace(
                id = place.id,
                category = place.category.name,
                name = place.name,
                cuisine = place.cuisine?.name,
                deliveryTime = place.estimatedDeliveryTime,
                rating = place.rating?.toString(),
                image = place.image,
                position = index + 1
            )
        }
    }

    private fun applyAddressEvent(addressEvent: DeliveryState) {
        when (addressEvent) {
            is DeliveryState.DeliverySelected -> {
                lastDelivery = addressEvent.delivery
                viewState.showAddress(addressEvent.delivery.address)
            }
            is DeliveryState.NoDelivery -> {
                lastDelivery = null
                // With no delivery, the picker shows the "address not selected" string and
                // requests go without coordinates.
                viewState.showAddress(resources.getString(FavoritesStrings.addressNotSelected))
            }
        }
    }

    fun retry() {
        actionRelay.accept(Unit)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        analytics.trackAppear()
        observeAddressAndAuth()
    }

    fun onAddressPickerClick() {
        deps.tagItem(ADDRESS_PICKER_TAG, lastDelivery?.id)
    }

    fun onAuthClick() {
        // The action depends on the current state. Error replaces the screen with deps.loadAll().
        // Empty registers an AUTH_TAG listener, which reloads when the result is an
        // AuthResult.ScreenCategory, before opening the auth screen. Other states do nothing.
        when (state) {
            is FavoritesState.Error -> {
                navigator.replace(deps.loadAll())
            }
            is FavoritesState.Empty -> {
                navigator.addResultListener(AUTH_TAG) { result: Any ->
                    if (result is AuthResult.ScreenCategory) {
                        actionRelay.accept(Unit)
                    }
                }
                navigator.goTo(deps.loadByTag(AUTH_TAG))
            }
            else -> Unit
        }
    }

    /**
     * Tracks the click. It then registers a FAVORITES_TAG listener that reloads when
     * deps.isSuccess(result), and opens the place by id.
     */
    fun onItemClicked(itemId: String, itemName: String, itemIndex: Int) {
        analytics.trackPlaceClick(itemName, itemId, itemIndex)
        navigator.addResultListener(FAVORITES_TAG) { result: Any ->
            if (deps.isSuccess(result)) {
                actionRelay.accept(Unit)
            }
        }
        navigator.goTo(
            deps.loadById(itemId)
        )
    }

    /**
     * The tags key the navigator's result listeners and the address picker call.
     */
    companion object {

        const val AUTH_TAG = "FavoritesPresenter:AUTH_TAG"
        const val FAVORITES_TAG = "FAVORITES_TAG"
        const val ADDRESS_PICKER_TAG = "FavoritesPresenter:ADDRESS_PICKER_TAG"
    }
}
