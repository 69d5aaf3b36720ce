/*
 * Turns each PlacesView call into a tagged command under AddToEndSingleTagStrategy, which drops
 * earlier commands with the same tag. A view that attaches later therefore gets at most one
 * command of each kind, the newest.
 */
package app.place.basket

import app.pridelin.DishItemData
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/** Keeps the latest of each PlacesView command for a view that attaches later. */
class PlacesViewState : MvpViewState<PlacesView>(), PlacesView {

    /**
     * The command is queued before the view check, so a call made while no view is attached is
     * still kept. Attached views get the same action directly.
     */
    private fun run(tag: String, action: (PlacesView) -> Unit) {
        val command = object : ViewCommand<PlacesView>(tag, AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: PlacesView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showBasketState(state: BasketState) = run("showBasketState") { it.showBasketState(state) }

    override fun showPlacesState(state: PlacesState) = run("showPlacesState") { it.showPlacesState(state) }

    override fun showDish(dish: DishItemData) = run("showDish") { it.showDish(dish) }

    override fun showEmpty() = run("showEmpty") { it.showEmpty() }
}
