/*
 * Each PayScreenView call becomes a command tagged with the method's name under
 * AddToEndSingleTagStrategy. apply records it in viewCommands first, so it is kept even when no
 * view is attached, then runs it on each attached view and calls afterApply.
 */
package payment.screen

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/** Keeps the latest form state and the latest reset, replayed to a view that attaches again. */
class PayScreenViewState : MvpViewState<PayScreenView>(), PayScreenView {

    override fun showPayScreen(payScreenState: PayScreenState) =
        apply(Command("showPayScreen") { it.showPayScreen(payScreenState) })

    override fun resetForm() = apply(Command("resetForm") { it.resetForm() })

    private fun apply(command: Command) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(command::apply)
        viewCommands.afterApply(command)
    }

    private class Command(tag: String, private val action: (PayScreenView) -> Unit) :
        ViewCommand<PayScreenView>(tag, AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: PayScreenView) = action(view)
    }
}
