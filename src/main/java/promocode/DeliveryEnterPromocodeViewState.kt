/*
 * showState goes through command, tagged "showState" with AddToEndSingleTagStrategy, so only the
 * latest state is kept for views that attach later. Each call is recorded in viewCommands before
 * the attached-view check, then applied to every attached view.
 */
package promocode

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** View state of [PromocodeView]: the latest state is kept and replayed; a link opens once. */
class DeliveryEnterPromocodeViewState : MvpViewState<PromocodeView>(), PromocodeView {

    private fun command(tag: String, action: (PromocodeView) -> Unit) {
        val command = object : ViewCommand<PromocodeView>(tag, AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: PromocodeView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showState(state: DeliverEnterPromocodeViewState) = command("showState") { it.showState(state) }

    /**
     * openLink builds its own command because it needs OneExecutionStateStrategy, which drops the
     * command after it has run once.
     */
    override fun openLink(link: String) {
        val command = object : ViewCommand<PromocodeView>("openLink", OneExecutionStateStrategy::class.java) {
            override fun apply(view: PromocodeView) = view.openLink(link)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.openLink(link) }
        viewCommands.afterApply(command)
    }
}
