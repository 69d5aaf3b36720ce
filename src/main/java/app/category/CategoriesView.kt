/*
 * Moxy view contract for the categories screen. Commands default to OneExecutionStateStrategy, so
 * each runs once and is not replayed when the view reattaches.
 */
package app.category

import app.pridelin.DishItemData
import app.pridelin.CategoriesState as FcCategoriesState
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface CategoriesView : MvpView {

    fun showState(state: CategoriesState)

    /**
     * update defaults to null, letting callers change only the footer state.
     */
    fun updatePagination(footerState: FooterState, update: CategoryUpdate? = null)

    fun showCategories(categories: FcCategoriesState)

    fun showDish(dish: DishItemData)

    fun hideProgress()

    fun showEmptyState()

    /**
     * Overrides the default strategy, so the latest title is kept in the view state and reapplied
     * on reattach.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showCategoryTitle(categoryName: String)

    fun openDishDetails(placeId: String, categoryId: String, categoryName: String, hint: String, parentCategoryId: String, rootCategoryName: String)

    fun openCategoryPicker(placeId: String, hint: String)
}
