/*
 * Stands in for the menu views: each view call becomes a Moxy command that is recorded and then
 * applied to every attached view. The four calls other than showHint use a one-execution strategy,
 * so each is delivered once, either to the views attached now or, if there are none, to the next
 * view that attaches. showHint uses a single-tag strategy that keeps only the newest hint for
 * views that attach later.
 */
package restaurant.menu

import app.pridelin.DishItemData
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/** View state of [RestaurantMenuView], with the strategies the interface declares. */
class RestaurantMenuViewState : MvpViewState<RestaurantMenuView>(), RestaurantMenuView {

    private fun command(tag: String, strategy: Class<out StateStrategy>, action: (RestaurantMenuView) -> Unit) {
        val command = object : ViewCommand<RestaurantMenuView>(tag, strategy) {
            override fun apply(view: RestaurantMenuView) = action(view)
        }
        // The command is recorded before the no-view check, so a call made while no view is
        // attached stays queued.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showLoading() =
        command("showLoading", OneExecutionStateStrategy::class.java) { it.showLoading() }

    override fun showState(state: MenuState) =
        command("showState", OneExecutionStateStrategy::class.java) { it.showState(state) }

    override fun showDish(dish: DishItemData) =
        command("showDish", OneExecutionStateStrategy::class.java) { it.showDish(dish) }

    override fun closeScreen(data: CategoryItemData?) =
        command("closeScreen", OneExecutionStateStrategy::class.java) { it.closeScreen(data) }

    override fun showHint(hint: String) =
        command("showHint", AddToEndSingleTagStrategy::class.java) { it.showHint(hint) }
}
