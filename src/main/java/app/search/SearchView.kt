/*
 * The view contract for search under Moxy. The class-level OneExecutionStateStrategy makes each
 * command run once, with no replay when the view reattaches.
 */
package app.search

import com.talvovan.app.screens.main.search.model.SearchItem
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface SearchView : MvpView {
    fun showSearchItem(data: SearchItem?)
    fun renderState(state: SearchState)
    fun showEmpty()
}
