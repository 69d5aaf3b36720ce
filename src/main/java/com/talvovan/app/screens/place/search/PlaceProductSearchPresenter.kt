/*
 * Runs a dish search within one place. Typed queries are debounced, and once a query has at least
 * three characters it is sent to the API. The result is mapped into a MenuState that the view
 * renders. The place data stream sets the basket's restaurant and fires the refresh relay. Because
 * combineLatest waits for both sources, no search runs until place data has arrived at least once.
 * Choosing a category only changes dish visibility in the current result and makes no new request.
 */
package com.talvovan.app.screens.place.search

import app.auth.TalvovanRepository as ApiRepository
import app.order.basket.DishItemMapper
import app.order.basket.RestaurantBasketDelegate
import com.talvovan.app.screens.info.InfoFragment
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import com.talvovan.architecture.BaseMvpPresenter
import com.talvovan.client.R
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import app.ui.bottomsheet.observableState
import app.pridelin.CategoriesState
import app.pridelin.DishItemData
import io.reactivex.Completable
import io.reactivex.rxkotlin.Observables
import logging.Logger2
import restaurant.menu.MenuState
import restaurant.menu.RestaurantMenuView
import moxy.InjectViewState
import app.navigation4.Router
import place.PlaceRepository
import app.resources.AppResources
import ru.pridanor.core.data.model.responses.CategoriesList
import ru.pridanor.core.utils.TextContainer
import io.reactivex.rxkotlin.addTo
import app.scheduler.SchedulerProvider
import app.navigation2.ScreenFactory
import app.analytics.place.PlaceSearchAnalytics
import java.util.concurrent.TimeUnit

@InjectViewState
class PlaceProductSearchPresenter(
    private val placeId: String,
    private val hint: String,
    private val apiRepository: ApiRepository,
    private val placeRepository: PlaceRepository,
    private val basketDelegate: RestaurantBasketDelegate,
    private val dishMapper: DishItemMapper,
    private val schedulers: SchedulerProvider,
    private val analytics: PlaceSearchAnalytics,
    private val navigator: Router,
    private val appResources: AppResources
) : BaseMvpPresenter<RestaurantMenuView>() {
    private val refreshRelay = PublishRelay.create<Unit>()
    private val queryRelay = BehaviorRelay.createDefault("")
    /**
     * Every assignment calls viewState.showState, so the search pipeline, the category filter and
     * retry all update the screen just by setting this field.
     */
    private var state: MenuState by observableState<MenuState>(MenuState.Idle, viewState::showState)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showHint(hint)
        subscribeToBasket()
        subscribeToSearch()
        subscribeToPlaceData()
        analytics.trackAppear()
    }

    fun onQueryChanged(query: String) = queryRelay.accept(query)

    private fun subscribeToBasket() {
        basketDelegate.subscribe2().addTo(disposables)
        basketDelegate.getBasketEvents()
            .subscribe { basket ->
                basket.forEach { line ->
                    viewState.showDish(line.dish)
                }
            }
            .addTo(disposables)
    }

    private fun subscribeToPlaceData() {
        placeRepository.placeDataStream
            .subscribe {
                basketDelegate.setRestaurant(it.place, it.delivery, it.parentPlace)
                // Each new emission of place data re-runs the current query through combineLatest
                // in subscribeToSearch.
                refreshRelay.accept(Unit)
            }
            .addTo(disposables)
    }

    private fun subscribeToSearch() {
        // The debounce runs on the computation scheduler, and state is then set on the UI thread.
        // For example, "pi" sets Idle and "piz" sets Loading, 300 ms after the last keystroke.
        val queries = queryRelay
            .debounce(300, TimeUnit.MILLISECONDS, schedulers.computationScheduler())
            .observeOn(schedulers.uiScheduler())
            .doOnNext { state = if (it.length >= MENU_QUERY_MIN_CHAR_COUNT) MenuState.Loading else MenuState.Idle }
        // This emits only after refreshRelay has fired once. switchMapCompletable drops the
        // running search when a newer query or refresh arrives, so stale results cannot overwrite
        // newer ones. The destructuring takes only the query from the pair.
        Observables.combineLatest(queries, refreshRelay)
            .switchMapCompletable { (query) ->
                if (query.length >= MENU_QUERY_MIN_CHAR_COUNT) searchDishes(query) else Completable.complete()
            }
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Mapping runs off the UI thread and state is set back on it. A failure is logged and shows
     * Empty, and onErrorComplete keeps the error from ending the outer subscription.
     */
    private fun searchDishes(query: String) = apiRepository
        .searchDishes(placeId, query, null, null, false)
        .observeOn(schedulers.computationScheduler())
        .map { toMenuSuccess(it) }
        .observeOn(schedulers.uiScheduler())
        .doOnSuccess {
            if (it.dishes.isEmpty()) {
                analytics.trackNotFound()
            } else {
                // The reported count adds dishes and top-level categories, so 12 dishes in 2
                // categories reports 14.
                analytics.trackCategoryLoaded(it.dishes.size + it.categories.categories.size)
            }
            // The found dishes are passed to the basket delegate before the new state is shown.
            basketDelegate.putDishItems(it.dishes)
            state = it
        }
        .doOnError {
            Logger2.error(it)
            state = MenuState.Empty
        }
        .toCompletable()
        .onErrorComplete()

    private fun toMenuSuccess(categoriesList: CategoriesList): MenuState.Success {
        // The synthetic "all" entry always comes first, ahead of one entry per subcategory.
        val categories = mutableListOf(CategoryItemData(ALL_CATEGORIES_ID, appResources.getString(R.string.place__restaurant_pridelin_all)))
        val subcategories = categoriesList.categories.flatMap { it.subcategories }
        val categoryItems = subcategories.map(dishMapper::toCategoryItem)
        categories += categoryItems

        // The quantities come from the basket's current dish counts. distinctBy keeps only the
        // first copy of a dish that appears in several subcategories.
        val dishes = subcategories
            .flatMap { dishList ->
                dishMapper.toDishItems(
                    subcategory = dishList,
                    dishAmountMap = basketDelegate.getDishCounts(),
                )
            }
            .distinctBy { it.id }

        return MenuState.Success(
            categories = CategoriesState(categories),
            dishes = dishes,
        )
    }

    fun onDishCount(item: DishItemData) {
        basketDelegate.getDishCount(item)
    }

    fun onDishClick(item: DishItemData, position: Int) {
        if (item.dish.isAvailable) {
            // The value read here is the raw latest query, not the debounced one, and it falls
            // back to an empty string.
            analytics.trackItemChosen(queryRelay.value ?: "", item.name, item.id, position)

            basketDelegate.openDishAddons(
                item = item,
                category = item.categoryName,
            )
        } else {
            // An unavailable dish opens an info screen instead of the add-ons sheet.
            navigator.goTo(
                ScreenFactory.infoScreen("", InfoFragment.Content.EmojiContent(
                    emoji = TextContainer.ResContainer(R.string.place__dish_is_available_emoji),
                    title = TextContainer.ResContainer(R.string.place__dish_is_available_title),
                    desc = TextContainer.ResContainer(R.string.place__dish_is_available_description)
                ))
            )
        }
    }

    fun onDishAddClick(item: DishItemData) {
        basketDelegate.addDishItem(
            item = item,
            category = item.categoryName,
        )
    }

    fun onCategoryChosen(id: String) {
        // Nothing happens unless results are on screen and the id matches a listed category.
        val currentState = state as? MenuState.Success ?: return
        if (!currentState.categories.categories.any { it.id == id }) return

        state = MenuState.Success(
            categories = currentState.categories,
            dishes = currentState.dishes.map { it.copy(isVisible = it.categoryId == id || id == ALL_CATEGORIES_ID) },
        )
        analytics.trackCategoryChosen(queryRelay.value ?: "", id)
    }

    fun onQueryCleared() = queryRelay.accept("")
    fun onRetry() {
        // The refresh makes combineLatest pair the latest query with a new signal, so the last
        // search runs again.
        state = MenuState.Loading
        refreshRelay.accept(Unit)
    }

    fun clearHint() = viewState.showHint("")
    fun onBack() = analytics.trackBack()
    fun onEntered() = analytics.trackEntered()

    private companion object {
        const val ALL_CATEGORIES_ID = "ALL_CATEGORIES_ID"
        // Queries shorter than this leave the state Idle and send no request.
        const val MENU_QUERY_MIN_CHAR_COUNT = 3
    }
}
