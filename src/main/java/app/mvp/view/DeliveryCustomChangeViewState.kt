/*
 * Forwards ChangeView calls to attached views as Moxy commands queued under a strategy chosen for
 * each call.
 */
package app.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/** View state of [ChangeView]: showChange runs once, the latest showError is kept. */
class DeliveryCustomChangeViewState : MvpViewState<ChangeView>(), ChangeView {

    /**
     * Queued before the view check, so with no view attached the command waits; afterApply then
     * drops one-execution commands, so a delivered showChange is not replayed while showError is.
     */
    private fun command(tag: String, strategy: Class<out StateStrategy>, action: (ChangeView) -> Unit) {
        val command = object : ViewCommand<ChangeView>(tag, strategy) {
            override fun apply(view: ChangeView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showChange(change: String) =
        command("showChange", OneExecutionStateStrategy::class.java) { it.showChange(change) }

    override fun showError(error: Boolean) =
        command("showError", AddToEndSingleTagStrategy::class.java) { it.showError(error) }
}
