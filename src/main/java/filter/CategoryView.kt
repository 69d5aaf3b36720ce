/*
 * Moxy view that shows one filter category and the list controls.
 */
package filter

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * AddToEndSingleStrategy keeps only the latest call of each method for replay.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface CategoryView : MvpView {
    fun showCategory(category: FilterItem.CategoryItem)
    fun showControls(state: PlaceListControlsState)
}
