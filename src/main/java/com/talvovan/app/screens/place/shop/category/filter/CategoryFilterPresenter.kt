/*
 * Holds the category list it was created with, publishes it to the view as a Success state on
 * first attach, and turns a selected id back into its CategoryItemData. State changes go out
 * through observableState, which is wired to viewState::showState.
 */
package com.talvovan.app.screens.place.shop.category.filter

import app.ui.bottomsheet.observableState
import categories.CategoriesView
import categories.CategoriesState as CategoryFilterState
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import com.talvovan.architecture.BaseMvpPresenter
import moxy.InjectViewState

@InjectViewState
class CategoryFilterPresenter(
    private val categories: List<CategoryItemData>
) : BaseMvpPresenter<CategoriesView>() {

    private var state: CategoryFilterState by observableState<CategoryFilterState>(
        CategoryFilterState.CategoriesInitial,
        viewState::showState
    )

    fun showSelectedCategory(id: String) {
        // find returns the first category with this id, or null if none matches. The null is still
        // passed to the view.
        viewState.showCategory(categories.find { it.id == id })
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        state = CategoryFilterState.Success(categories)
    }
}
