/*
 * Passes the categories state and the chosen category to attached CategoriesView instances,
 * recording each call as a one-time command rather than state to restore.
 */
package categories

import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/** View state of [CategoriesView], with the strategies the interface declares. */
class CategoriesViewState : MvpViewState<CategoriesView>(), CategoriesView {

    private fun command(tag: String, strategy: Class<out StateStrategy>, action: (CategoriesView) -> Unit) {
        val command = object : ViewCommand<CategoriesView>(tag, strategy) {
            override fun apply(view: CategoriesView) = action(view)
        }
        viewCommands.beforeApply(command)
        // With no view attached the command waits and runs once when a view attaches. afterApply
        // then drops it, so neither call is replayed on later attachments.
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showState(state: CategoriesState) =
        command("showState", OneExecutionStateStrategy::class.java) { it.showState(state) }

    override fun showCategory(category: CategoryItemData?) =
        command("showCategory", OneExecutionStateStrategy::class.java) { it.showCategory(category) }
}
