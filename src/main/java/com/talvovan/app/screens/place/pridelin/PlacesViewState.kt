/*
 * Keeps the commands of PlacesView for Moxy. Each call is wrapped in a ViewCommand with
 * OneExecutionStateStrategy: it is queued, applied to every attached view, then dropped. A call
 * made while no view is attached waits in the queue and runs once on the next view.
 */
package com.talvovan.app.screens.place.pridelin

import app.places.state.PlaceScreenState
import app.places.state.PlacesView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/** View state of [PlacesView], with the strategies the interface declares. */
class PlacesViewState : MvpViewState<PlacesView>(), PlacesView {

    private fun command(tag: String, strategy: Class<out StateStrategy>, action: (PlacesView) -> Unit) {
        val command = object : ViewCommand<PlacesView>(tag, strategy) {
            override fun apply(view: PlacesView) = action(view)
        }
        // The command enters the queue first, so it is not lost when no view is attached.
        viewCommands.beforeApply(command)
        // afterApply is skipped here, which keeps a one-shot command waiting until a view takes
        // it.
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showState(state: PlaceScreenState) =
        command("showState", OneExecutionStateStrategy::class.java) { it.showState(state) }

    override fun showPlaceholder() =
        command("showPlaceholder", OneExecutionStateStrategy::class.java) { it.showPlaceholder() }
}
