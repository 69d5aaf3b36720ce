/*
 * Moxy view contract for the categories screen; every command is one-shot, so Moxy delivers it
 * once and does not replay it when the view reattaches.
 */
package categories

import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface CategoriesView : MvpView {

    fun showState(state: CategoriesState)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCategory(category: CategoryItemData?)
}
