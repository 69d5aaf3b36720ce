/*
 * Drives the search screen. Typed queries go through a relay, are debounced and turned into place
 * searches near the delivery address, and each result becomes a SearchState that the view renders
 * on every assignment. A successful response is flattened into place and dish rows plus category
 * chips, both ordered by the shared categoryOrder ranks. Chip taps toggle row visibility inside
 * the current Success state, or wait for results if none are shown yet. Queries have no effect
 * until onFirstViewAttach has subscribed to the relay.
 */
package com.talvovan.app.screens.main.search

import delivery2.DeliveryAddressManager
import app.search.analytics.SearchAnalytics
import app.search.SearchState
import app.search.SearchView
import app.pridelin.CategoriesState
import com.talvovan.app.screens.main.search.model.SearchItem
import com.talvovan.app.screens.main.search.model.SearchType
import com.talvovan.app.screens.place.PlaceScreenId
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import com.talvovan.architecture.BaseMvpPresenter
import com.talvovan.client.R
import com.jakewharton.rxrelay2.BehaviorRelay
import app.featureflags2.FeatureConfig
import app.ui.bottomsheet.StateDelegates
import io.reactivex.rxkotlin.addTo
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import moxy.InjectViewState
import app.navigation4.Router
import app.auth.TalvovanRepository as ApiRepository
import app.resources.AppResources
import ru.pridanor.core.data.model.requests.PopularSearch
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.places.Place
import ru.pridanor.core.data.model.responses.places.PlacesList
import app.scheduler.SchedulerProvider
import app.navigation2.Screens

@InjectViewState
class SearchPresenter(
    private val categoryId: String?,
    private val apiRepository: ApiRepository,
    private val schedulers: SchedulerProvider,
    private val navigator: Router,
    private val userAddressRepository: DeliveryAddressManager,
    private val analytics: SearchAnalytics,
    private val appResources: AppResources,
    remoteConfig: FeatureConfig,
) : BaseMvpPresenter<SearchView>() {

    private val popularSearches = remoteConfig.peopularSearches

    /**
     * Starts with an empty query, so the subscription made in onFirstViewAttach receives "" at
     * once; while the state is still Initial, that emission changes nothing.
     */
    private val queryChangeRelay = BehaviorRelay.createDefault("")
    /**
     * Address from the first successful lookup, reused by every later search in this presenter.
     */
    private var selectedAddress: Delivery? = null

    /**
     * Each assignment is pushed to the view through renderState, so setting state is the only way
     * the screen redraws.
     */
    private var state by StateDelegates.observableState<SearchState>(SearchState.Initial(popularSearches)) { state ->
        viewState.renderState(state)
    }

    fun showPopularSearches() {
        state = SearchState.Initial(popularSearches)
    }

    fun closeScreen() {
        navigator.finish()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        subscribeToQueryChanges()
        analytics.trackAppear()
        viewState.showEmpty()
    }

    // Category chosen before results were available; applied once they arrive
    private var pendingCategoryId: String? = null

    /**
     * Sets the new result, then replays a category tapped before it arrived. The pending id gets
     * one attempt: if the result is NotFound, selectCategory stores it again and the next line
     * wipes it; if the id is not among the new chips, it is dropped.
     */
    private fun applyState(newState: SearchState) {
        state = newState
        pendingCategoryId?.let { pending ->
            selectCategory(pending)
            pendingCategoryId = null
        }
    }

    fun selectCategory(id: String?) {
        if (id == null) return
        // Only a Success state has rows to filter; any other state keeps the id for applyState.
        when (val current = state) {
            is SearchState.Success -> {
                if (!current.categories.categories.any { it.id == id }) return
                // Rows keep their order and only isVisible changes: with id "services" only dish
                // rows show, while "all" shows every row.
                val updatedItems = current.items.map { item ->
                    item.copy(isVisible = item.categoryId == id || id == "all")
                }
                state = SearchState.Success(
                    items = updatedItems,
                    categories = current.categories,
                    defaultCategoryId = id
                )
                // Ищем именно категорию по id
                val selectedCategory = current.categories.categories.find { it.id == id }
                analytics.trackTagClicked(selectedCategory?.name ?: "")
            }
            else -> pendingCategoryId = id
        }
    }

    private fun subscribeToQueryChanges() {
        queryChangeRelay
            .doOnNext {
                // An emptied query returns to popular searches at once, before the length filter
                // and debounce; one- and two-character queries leave the current state as it is.
                if (it.isEmpty() && state !is SearchState.Initial) {
                    state = SearchState.Initial(popularSearches)
                }
            }
            .filter { it.length >= 3 }
            .debounce(300, TimeUnit.MILLISECONDS, schedulers.computationScheduler())
            .observeOn(schedulers.uiScheduler())
            .doOnNext {
                state = SearchState.Loading
            }
            .switchMapCompletable { query ->
                return@switchMapCompletable getAddressSource()
                    .flatMap { address ->
                        apiRepository.searchPlaces(
                            lat = address.latitude,
                            lon = address.longitude,
                            query = query,
                            categoryId = categoryId,
                        )
                    }
                    .observeOn(schedulers.computationScheduler())
                    .map(::mapPlacesToState)
                    .observeOn(schedulers.uiScheduler())
                    .doOnSuccess(::applyState)
                    .doOnError {
                        state = SearchState.Empty
                    }
                    .ignoreElement()
                    .onErrorComplete()
            }
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Uses the cached address when present; otherwise it loads one and caches it on the UI
     * scheduler, where state is also written.
     */
    private fun getAddressSource(): Single<Delivery> {
        return selectedAddress?.let { Single.just(it) }
            ?: userAddressRepository.getDeliverySingle()
                .observeOn(schedulers.uiScheduler())
                .doOnSuccess { selectedAddress = it }
    }

    private fun mapPlacesToState(list: PlacesList): SearchState {

        // An empty place list becomes NotFound rather than an empty Success, and both branches
        // report to analytics.
        return if (list.places.isNotEmpty()) {
            analytics.trackLoaded(list.places.size)
            SearchState.Success(
                items = buildSearchItems(list.places),
                categories = buildCategoryList(list.places),
                defaultCategoryId = "all"
            )
        } else {
            analytics.trackNotFound()
            SearchState.NotFound
        }
    }

    private fun buildSearchItems(places: List<Place>): List<SearchItem> {
        // Place rows come before dish rows ahead of sorting; sortedWith is stable, so within one
        // rank places stay ahead of dishes and keep response order, while rows of unranked
        // categories sink to the end.
        return (buildPlaceItems(places) + buildDishItems(places))
            .sortedWith(SearchItemOrderComparator())
    }

    private fun buildDishItems(places: List<Place>): List<SearchItem> {
        // Each place contributes one row per featured dish, all filed under the "services"
        // category id; a null dish list contributes nothing.
        return places.flatMap { place ->
            place.featuredDishes?.map { dish ->
                SearchItem(
                    id = dish.id,
                    categoryName = appResources.getString(R.string.main__search_dishes),
                    categoryId = "services",
                    placeName = dish.name,
                    cuisineName = place.cuisine?.name,
                    time = place.estimatedDeliveryTime,
                    rating = dish.price.toString(),
                    logo = dish.photo,
                    type = SearchType.Dish(place.id, dishId = dish.id),
                    isOpen = !place.hidden,
                    isClosed = !place.isOpen
                )
            } ?: emptyList()
        }
    }

    private fun buildPlaceItems(places: List<Place>) = places.map { place ->
        SearchItem(
            id = place.id,
            categoryName = place.category.name,
            categoryId = place.category.id,
            placeName = place.name,
            cuisineName = place.cuisine?.name,
            time = place.estimatedDeliveryTime,
            rating = place.ratingInfo.value,
            logo = place.image,
            type = SearchType.Place(place.id),
            isOpen = !place.hidden,
            isClosed = !place.isOpen
        )
    }

    private fun buildCategoryList(places: List<Place>): CategoriesState {
        // The set drops categories repeated across places, as judged by CategoryItemData equality;
        // after sorting, "all" comes first and unranked categories come last.
        return (listOf(createAllCategory()) + restaurantCategories(places) + createServicesCategory())
            .sortedWith(CategoryOrderComparator())
            .let { CategoriesState(it) }
    }

    private fun createAllCategory(): CategoryItemData {
        return CategoryItemData(
            id = "all",
            name = appResources.getString(R.string.place__restaurant_pridelin_all)
        )
    }

    private fun restaurantCategories(places: List<Place>): Set<CategoryItemData> {
        return places.map { place ->
            CategoryItemData(
                id = place.category.id,
                name = place.category.name
            )
        }.toSet()
    }

    private fun createServicesCategory(): CategoryItemData {
        return CategoryItemData(
            id = "services",
            name = appResources.getString(R.string.main__search_dishes)
        )
    }

    fun onItemClick(searchItem: SearchItem, position: Int) {
        analytics.trackPlaceClick(
            placeName = searchItem.placeName,
            placeId = searchItem.id,
            positionIndex = position
        )

        viewState.showSearchItem(searchItem)
        // Dish rows open the place screen with the dish id as well.
        when (val type = searchItem.type) {
            is SearchType.Place -> navigator.goTo(Screens.placeChain(PlaceScreenId.PlaceId(type.placeId)))
            is SearchType.Dish -> navigator.goTo(
                Screens.placeChain(PlaceScreenId.PlaceId(type.placeId, type.dishId))
            )
        }
    }

    fun openDefaultScreen() {
        navigator.goTo(Screens.searchScreen())
    }

    fun onPopularSearchClick(search: PopularSearch) {
        analytics.trackPopularClicked(search.text, search.categoryId)
    }

    fun onQueryChanged(query: String) {
        // A repeated query is emitted again whenever the last search did not end in Success, which
        // reruns the search; a repeated query over existing results is ignored.
        if (query != queryChangeRelay.value || state !is SearchState.Success) {
            analytics.setQuery(query)
            queryChangeRelay.accept(query)
        }
    }

    fun reportResultsCount() {
        // Counts all rows of a Success, hidden ones included; any other state reports 0.
        val count = (state as? SearchState.Success)?.items?.size ?: 0
        analytics.trackLoadedReturn(count)
    }

    fun onSearchCancelled() {
        analytics.trackEntered()
    }

    override fun onDestroy() {
        super.onDestroy()
        analytics.trackBack()
    }

    companion object {
        /**
         * Ranks shared by both comparators, where a lower rank sorts first: for example, "all" (1)
         * comes before "services" (3).
         */
        internal val categoryOrder = mapOf(
            "all" to 1,
            "restaurants" to 2,
            "services" to 3,
            "grocery" to 4,
            "pharmacy" to 5
        )
    }
}
