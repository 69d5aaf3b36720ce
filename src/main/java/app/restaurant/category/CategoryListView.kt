/*
 * Declares the Moxy view for restaurant categories, with one call to show the whole list and one
 * to show a single category. Only the latest call of each is kept for replay.
 */
package app.restaurant.category

import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface CategoryListView: MvpView {
    fun showCategories(categories: List<CategoryItemData>)
    fun showCategory(category: CategoryItemData)
}
