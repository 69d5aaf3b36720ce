/*
 * Holds the fixed category list and, on first view attach, subscribes to place data. Each emission
 * records the place for analytics and re-sends the same list to the view. A click logs a menu
 * choice before the chosen category is reported.
 */
package com.talvovan.app.screens.place.restaurant.categories

import app.place.analytics.PlaceScreenAnalytics
import app.restaurant.category.CategoryListView
import io.reactivex.rxkotlin.addTo
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import com.talvovan.architecture.BaseMvpPresenter
import moxy.InjectViewState
import place.PlaceRepository

@InjectViewState
class CategoriesPresenter(
    private val categories: List<CategoryItemData>,
    private val analytics: PlaceScreenAnalytics,
    private val placeRepository: PlaceRepository
) : BaseMvpPresenter<CategoryListView>() {

    fun onCategoryClick(item: CategoryItemData) {
        analytics.logMenuChosen()
        viewState.showCategory(item)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        placeRepository.placeDataStream.subscribe { placeData ->
            analytics.setPlace(placeData.place)

            viewState.showCategories(categories)
        }.addTo(disposables)
    }
}
