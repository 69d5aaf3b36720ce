/*
 * Turns each DeliveryPersonView call into a command tagged with the method's name and forwards it
 * to every attached view. With the single-tag strategy, a view attached later receives only the
 * latest call of each tag.
 */
package delivery

import app.delivery4.DeliveryPersonState
import app.delivery4.DeliveryPersonView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/** View state of [DeliveryPersonView]: the latest call of each command is kept and replayed. */
class DeliveryPersonViewState : MvpViewState<DeliveryPersonView>(), DeliveryPersonView {

    private fun command(tag: String, action: (DeliveryPersonView) -> Unit) {
        val command = object : ViewCommand<DeliveryPersonView>(tag, AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: DeliveryPersonView) = action(view)
        }
        // The command is stored first, so it is kept even when no view is attached and the method
        // returns early.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showPersonInfo(name: String, phone: String) =
        command("showPersonInfo") { it.showPersonInfo(name, phone) }

    override fun showState(state: DeliveryPersonState) = command("showState") { it.showState(state) }

    override fun showEmptyState() = command("showEmptyState") { it.showEmptyState() }
}
