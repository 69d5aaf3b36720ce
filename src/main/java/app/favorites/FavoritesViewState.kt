/*
 * Records FavoritesView calls as Moxy commands and forwards them to any attached views.
 */
package app.favorites

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/** Keeps the latest state and address for a FavoritesView that attaches later. */
class FavoritesViewState : MvpViewState<FavoritesView>(), FavoritesView {

    /**
     * Queues the command before checking for views, so with none attached it waits for replay; the
     * tag lets a newer call of the same method replace the queued one.
     */
    private fun run(tag: String, action: (FavoritesView) -> Unit) {
        val command = object : ViewCommand<FavoritesView>(tag, AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: FavoritesView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showState(state: FavoritesState) = run("showState") { it.showState(state) }

    override fun showAddress(address: String) = run("showAddress") { it.showAddress(address) }
}
