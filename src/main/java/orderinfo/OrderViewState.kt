/*
 * Moxy view state for OrderView. Each method wraps its call in a ViewCommand, so the command
 * buffer can replay it on views that attach later, and then applies it to the views attached now.
 */
package orderinfo

import android.content.Intent
import app.basket.repeat.OrderState
import app.basket.repeat.OrderView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/** View state of [OrderView], with the strategies the interface declares. */
class OrderViewState : MvpViewState<OrderView>(), OrderView {

    private fun command(tag: String, strategy: Class<out StateStrategy>, action: (OrderView) -> Unit) {
        val command = object : ViewCommand<OrderView>(tag, strategy) {
            override fun apply(view: OrderView) = action(view)
        }
        // The command is recorded before the early return, so a call made with no view attached is
        // still replayed on attach. afterApply then lets the strategy drop the command, as
        // OneExecutionStateStrategy does, while AddToEndSingleTagStrategy keeps only the latest
        // showState.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showState(state: OrderState) =
        command("showState", AddToEndSingleTagStrategy::class.java) { it.showState(state) }

    override fun showPhone(phone: String) =
        command("showPhone", OneExecutionStateStrategy::class.java) { it.showPhone(phone) }

    override fun openIntent(intent: Intent) =
        command("openIntent", OneExecutionStateStrategy::class.java) { it.openIntent(intent) }
}
