/*
 * Turns each PlaceStateView call into a tagged Moxy command, applies it to attached views and
 * keeps it in the command queue. Only the newest showState is kept for replay to a view that
 * attaches later; startIntent is delivered once, waiting in the queue while no view is attached.
 */
package app.place

import android.content.Intent
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/** View state of [PlaceStateView], with the strategies the interface declares. */
class PlaceStateViewState : MvpViewState<PlaceStateView>(), PlaceStateView {

    /**
     * beforeApply lets the strategy update the queue first. With no view attached, the command
     * just waits there, and afterApply runs only after every attached view has received it.
     */
    private fun command(tag: String, strategy: Class<out StateStrategy>, action: (PlaceStateView) -> Unit) {
        val command = object : ViewCommand<PlaceStateView>(tag, strategy) {
            override fun apply(view: PlaceStateView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showState(state: PlaceState) =
        command("showState", AddToEndSingleTagStrategy::class.java) { it.showState(state) }

    override fun startIntent(intent: Intent) =
        command("startIntent", OneExecutionStateStrategy::class.java) { it.startIntent(intent) }
}
