/*
 * Routes PlaceListView calls through tagged Moxy commands. The four display calls keep only their
 * newest command for replay. showPromoCode and openUrl run once, so a view that attaches again
 * neither shows the code nor opens the link a second time.
 */
package app.places

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/** Keeps PlaceListView commands, with the strategies the interface declares. */
class PlaceListViewState : MvpViewState<PlaceListView>(), PlaceListView {

    /**
     * With no view attached, the command is only recorded. Otherwise each view gets the action,
     * and afterApply lets one-time commands leave the queue.
     */
    private fun run(tag: String, strategy: Class<out StateStrategy>, action: (PlaceListView) -> Unit) {
        val command = object : ViewCommand<PlaceListView>(tag, strategy) {
            override fun apply(view: PlaceListView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showState(placesState: PlaceListState) =
        run("showState", AddToEndSingleTagStrategy::class.java) { it.showState(placesState) }

    /**
     * Its tag differs from showState's, so both can stay queued and replay in the order they were
     * called.
     */
    override fun showPlaceholder() = run("showPlaceholder", AddToEndSingleTagStrategy::class.java) { it.showPlaceholder() }

    override fun showAddress(address: String) =
        run("showAddress", AddToEndSingleTagStrategy::class.java) { it.showAddress(address) }

    override fun showCategoryState(categoryState: CategoryState) =
        run("showCategoryState", AddToEndSingleTagStrategy::class.java) { it.showCategoryState(categoryState) }

    override fun showPromoCode(code: String) =
        run("showPromoCode", OneExecutionStateStrategy::class.java) { it.showPromoCode(code) }

    override fun openUrl(url: String) = run("openUrl", OneExecutionStateStrategy::class.java) { it.openUrl(url) }
}
