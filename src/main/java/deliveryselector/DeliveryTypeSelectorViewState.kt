/*
 * Records each view call as a Moxy command and replays it to views that attach later. showState
 * keeps only its latest command under its tag, while close is dropped once it has run.
 */
package deliveryselector

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/** View state of [DeliveryTypeSelectorView]: the latest state is kept, close runs once. */
class DeliveryTypeSelectorViewState : MvpViewState<DeliveryTypeSelectorView>(), DeliveryTypeSelectorView {

    private fun command(tag: String, strategy: Class<out StateStrategy>, action: (DeliveryTypeSelectorView) -> Unit) {
        val command = object : ViewCommand<DeliveryTypeSelectorView>(tag, strategy) {
            override fun apply(view: DeliveryTypeSelectorView) = action(view)
        }
        viewCommands.beforeApply(command)
        // With no view attached, the command is only stored, so it reaches the view when one
        // attaches.
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showState(state: DeliveryTypeSelectorState) =
        command("showState", AddToEndSingleTagStrategy::class.java) { it.showState(state) }

    override fun close() = command("close", OneExecutionStateStrategy::class.java) { it.close() }
}
