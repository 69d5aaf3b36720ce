/*
 * Runs a shop category screen. On first attach it shows the title, subscribes to basket events,
 * and combines place data with a reload relay. Each place emission or reload first shows Loading.
 * It then sets up the basket for the place, gives the pagination loader either this category or
 * its subcategories, and reports Success; any error shows Empty instead. loadMore requests dish
 * pages from the loader and hands each subscription to loadMoreDisposable. Other user actions are
 * passed to analytics, the basket delegate, the view or the router.
 */
package com.talvovan.app.screens.place.shop.category

import app.analytics8.PlaceAnalytics
import app.auth.TalvovanRepository as ApiRepository
import app.order.basket.BasketInteractor.BasketLine
import app.order.basket.RestaurantBasketDelegate
import app.category.CategoriesState
import app.category.CategoriesView
import app.category.CategoryDishesLoader
import app.category.CategoryUpdate
import app.category.FooterState
import com.talvovan.app.screens.info.InfoFragment
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import com.talvovan.app.screens.place.shop.adapter.SubcategoryItemData
import com.talvovan.architecture.BaseMvpPresenter
import com.talvovan.client.R
import io.reactivex.rxkotlin.addTo
import app.ui.insets.setTo
import app.ui.insets.toErrorInfo
import app.pridelin.CategoriesState as CategoryListData
import app.pridelin.DishItemData
import io.reactivex.Completable
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.Observables
import logging.Logger2
import moxy.InjectViewState
import app.navigation4.Router
import place.PlaceRepository
import place.PlaceRepository.PlaceData
import com.jakewharton.rxrelay2.PublishRelay
import app.resources.AppResources
import ru.pridanor.core.data.model.responses.places.SubcategoriesTreeSubcategoryL2Response
import ru.pridanor.core.extensions.BreadcrumbException
import ru.pridanor.core.utils.TextContainer
import threading.MainThreadScheduler
import app.scheduler.SchedulerProvider
import app.navigation2.ScreenFactory

@InjectViewState
class CategoryPresenter(
        private val args: CategoryPresenterArgs,
        private val apiRepository: ApiRepository,
        private val placeRepository: PlaceRepository,
        private val paginationDelegate: CategoryDishesLoader,
        private val basketDelegate: RestaurantBasketDelegate,
        private val schedulers: SchedulerProvider,
        private val analytics: PlaceAnalytics,
        private val appResources: AppResources,
        private val navigator : Router
) : BaseMvpPresenter<CategoriesView>() {

    /**
     * Each accept makes combineLatest emit the latest place data again, which restarts the
     * category setup.
     */
    private val reloadRelay = PublishRelay.create<Unit>()

    /**
     * Stays null when the category has no subcategories. Otherwise it holds the subcategory list
     * that showCategoryList shows.
     */
    private var categoryItems: CategoryListData? = null

    private val loadMoreDisposable: SerialDisposable by disposableDelegate()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showCategoryTitle(args.categoryName)

        subscribeBasketUpdates()
        subscribeToCategories()
    }

    override fun onDestroy() {
        super.onDestroy()
        analytics.trackBack()
    }

    private fun subscribeBasketUpdates() {
        basketDelegate.subscribe2().addTo(disposables)
        basketDelegate.getBasketEvents().subscribe(::handleDishItemUpdates).addTo(disposables)
    }

    /**
     * Redraws the dish of every changed basket line in the view.
     */
    private fun handleDishItemUpdates(updates: List<BasketLine>) = updates.forEach { viewState.showDish(it.dish) }

    /**
     * startWith(Unit) gives the relay an initial value, so the first place data starts a load
     * without a reload. switchMapCompletable disposes any unfinished load when a newer pair
     * arrives. Because loadCategories ends in onErrorComplete, a failed load does not end this
     * subscription, and a later reload can still run.
     */
    private fun subscribeToCategories() = Observables
        .combineLatest(placeRepository.placeDataStream, reloadRelay.startWith(Unit))
        .doOnNext(::onPlaceDataLoaded)
        .switchMapCompletable(::loadCategoriesForPlace)
        .subscribe()
        .addTo(disposables)

    // Начинаем загрузку
    private fun onPlaceDataLoaded(pair: Pair<PlaceData, Unit>) {
        analytics.setPlace(pair.first.place)

        viewState.showState(CategoriesState.Loading)
    }

    // Загружаем категории (меню ресторана) для нужного ресторана
    private fun loadCategoriesForPlace(pair: Pair<PlaceData, Unit>) =
        loadCategories(pair.first)

    /**
     * The Completable only logs on the UI scheduler; the real setup runs in doOnComplete. After
     * doOnError reports a failure, onErrorComplete swallows the error so the outer stream in
     * subscribeToCategories keeps running.
     */
    private fun loadCategories(placeData: PlaceData): Completable {
        Logger2.info("call loadCategories for place=" + placeData.place.id + "; category=" + args.categoryId)
        return Completable
            .fromCallable { logLoadCategoriesStart() }
            .subscribeOn(schedulers.uiScheduler())
            .doOnComplete{ onLoadCategoriesComplete(placeData) }
            .doOnError{ onLoadCategoriesError(it) }
            .onErrorComplete()
    }

    private fun onLoadCategoriesComplete(placeData: PlaceData) {
        Logger2.info("call loadCategories doOnComplete called")

        analytics.trackLoaded()
        basketDelegate.setRestaurant(
                place = placeData.place,
                delivery = placeData.delivery,
                parentPlace = placeData.parentPlace
        )

        // Worked example: with null or empty subcategories, the loader gets one entry built from
        // categoryId and categoryName, and categoryItems becomes null. With subcategories A and B,
        // the loader gets two entries and categoryItems lists A and B.
        args.subcategories.let {
            if(it==null || it.isEmpty()){
                paginationDelegate.setCategories(
                    categories = listOf(
                        SubcategoriesTreeSubcategoryL2Response(
                            id = args.categoryId,
                            name = args.categoryName
                        )
                    ))
                categoryItems = null
            }else{
                paginationDelegate.setCategories(
                    categories = it.map {
                        SubcategoriesTreeSubcategoryL2Response(
                            id = it.id,
                            name = it.name
                        )
                    })
                categoryItems = CategoryListData(
                    categories = it.map {
                        CategoryItemData(
                            id = it.id,
                            name = it.name
                        )
                    }
                )
            }
        }

        // Success may carry null when there are no subcategories to show.
        viewState.showState(CategoriesState.Success(categoryItems))
    }

    private fun onLoadCategoriesError(e: Throwable) {
        Logger2.info("call loadCategories doOnError called")

        val info = e.toErrorInfo()
        analytics.trackFailed(appResources.getErrorText(info.message), info.code)

        Logger2.error(e)
        viewState.showState(CategoriesState.Empty)
    }

    private fun logLoadCategoriesStart() {
        Logger2.info("call loadCategories fromCallable called")
    }

    /**
     * The quantity sent to analytics is read before addDishItem runs, so it reflects the basket as
     * it was before this call.
     */
    fun onDishRemoved(item: DishItemData) {
        analytics.trackPrice(
                count = basketDelegate.getDishQuantity(item.dish),
                currentCategoryName = args.categoryName,
                itemId = item.id,
                itemName = item.name,
                itemPrice = item.priceValue()
        )
        basketDelegate.addDishItem(item, args.categoryName)
    }

    /**
     * The current category becomes the parent of the opened one. rootCategoryName falls back to
     * the current name, so a first-level category becomes the root for deeper screens. A null item
     * name is passed on as an empty string.
     */
    fun onCategoryClicked(item: CategoryItemData) {
        analytics.trackCategoryChosen(
                categoryId = item.id,
                currentCategoryName = args.categoryName,
                newCategoryName = item.name.orEmpty()
        )
        viewState.openDishDetails(
            placeId = args.placeId,
            categoryId = item.id,
            categoryName = item.name.orEmpty(),
            hint = args.hint,
            parentCategoryId = args.categoryId,
            rootCategoryName = args.rootCategoryName ?: args.categoryName
        )
    }

    /**
     * Available dishes open their add-ons. Unavailable dishes open an info screen with fixed texts
     * and send no analytics event.
     */
    fun onDishClicked(item: DishItemData) {
        if(item.dish.isAvailable) {
            analytics.trackOpen(
                currentCategoryName = args.categoryName,
                itemId = item.id,
                itemName = item.name,
                itemPrice = item.priceValue()
            )
            basketDelegate.openDishAddons(item, args.categoryName)
        }else{
            navigator.goTo(
                ScreenFactory.infoScreen(
                    "",
                    InfoFragment.Content.EmojiContent(
                        title = TextContainer.ResContainer(R.string.place__dish_is_available_title),
                        desc = TextContainer.ResContainer(R.string.place__dish_is_available_description),
                        emoji = TextContainer.ResContainer(R.string.place__dish_is_available_emoji)
                    )
                )
            )
        }
    }

    /**
     * The dish items are cleared and the paginator is reset before the relay fires, so the reload
     * starts from empty paging state.
     */
    fun refreshCategories() {
        analytics.trackRetry()
        basketDelegate.clearDishItems()
        paginationDelegate.reset()
        reloadRelay.accept(Unit)
    }

    fun openCategoryInfo() {
        analytics.trackSearch()
        viewState.openCategoryPicker(args.placeId, args.hint)
    }

    /**
     * A count of 0 records a removal and a positive count records a count change. A negative count
     * records nothing.
     */
    fun onBasketCountChanged(item: DishItemData) {
        val count = basketDelegate.getDishCount(item)

        when {
            count == 0 -> analytics.trackItemRemoved(args.categoryName, item.id, item.name, item.priceValue())
            count > 0 -> analytics.trackItemCountChanged(args.categoryName, item.id, item.name, item.priceValue(), count)
        }
    }

    /**
     * Does nothing while categoryItems is null.
     */
    fun showCategoryList() {
        categoryItems?.let(viewState::showCategories)
    }

    fun onRetryClicked() {
        viewState.showEmptyState()
    }

    /**
     * Takes a Disposable only to match doOnSubscribe; the footer shows loading as soon as the page
     * request is subscribed.
     */
    private fun showLoading(disposable: Disposable) {
        viewState.updatePagination(FooterState.LOADING)
    }

    fun resetViewState() {
        viewState.hideProgress()
    }

    /**
     * The breadcrumb is created when loadMore is called, so the stack trace it holds points to
     * this call site. The error consumer receives a CompositeException that includes it.
     */
    fun loadMore() {
        val loadSingle = paginationDelegate.loadNextPage(args.placeId)
            .doOnSubscribe(::showLoading)
        val breadcrumb = BreadcrumbException()
        loadSingle
            .observeOn(MainThreadScheduler.get())
            .onErrorResumeNext(BreadcrumbErrorMapper(breadcrumb))
            .subscribe(
                    Consumer<CategoryUpdate> {
                        // On success the page's dishes go to the basket delegate before the view
                        // gets the update and a cleared footer.
                        analytics.trackLoadList()
                        basketDelegate.putDishItems(it.dishes)

                        viewState.updatePagination(FooterState.NONE, it)
                    },
                    Consumer<Throwable> {
                        Logger2.error(it)

                        val info = it.toErrorInfo()
                        Logger2.error(info.throwable)
                        analytics.trackFailed(appResources.getErrorText(info.message), info.code)

                        // The footer switches to its error state; the list already loaded stays as
                        // it was.
                        viewState.updatePagination(FooterState.ERROR)
                    }
            )
            .setTo(loadMoreDisposable)
    }

    /**
     * The discounted price is used whenever it is not null; otherwise the regular price is used.
     */
    private fun DishItemData.priceValue() = dish.discountedPrice ?: dish.price

    /**
     * Null or empty subcategories make the screen load the category itself as its only page
     * source.
     */
    class CategoryPresenterArgs(
        val placeId: String,
        val categoryId: String,
        val categoryName: String,
        val hint: String,
        val parentCategoryId: String?,
        val rootCategoryName: String?,
        val subcategories: List<SubcategoryItemData>?
    )

    // Добавляет к ошибке место подписки
    internal class BreadcrumbErrorMapper(
            private val breadcrumbException: BreadcrumbException
    ) : io.reactivex.functions.Function<Throwable, SingleSource<out CategoryUpdate>> {
        /**
         * Throwing instead of returning a source makes Rx send an error that carries both the
         * original throwable and the breadcrumb.
         */
        override fun apply(t: Throwable): SingleSource<CategoryUpdate> {
            throw CompositeException(t, breadcrumbException)
        }
    }
}
