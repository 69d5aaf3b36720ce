/*
 * Moxy view state that records showCategory and showControls as commands and passes them to the
 * attached views.
 */
package filter

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/** Keeps the latest category and controls for a CategoryView that attaches later. */
class CategoryViewState : MvpViewState<CategoryView>(), CategoryView {

    /**
     * Both commands use AddToEndSingleTagStrategy, so only the newest call per tag is kept for
     * replay. With no view attached, the command is stored and not applied.
     */
    private fun run(tag: String, action: (CategoryView) -> Unit) {
        val command = object : ViewCommand<CategoryView>(tag, AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: CategoryView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showCategory(category: FilterItem.CategoryItem) = run("showCategory") { it.showCategory(category) }

    override fun showControls(state: PlaceListControlsState) = run("showControls") { it.showControls(state) }
}
