/*
 * Turns MainView calls into tagged Moxy commands through one helper that queues each one and
 * forwards it to attached views.
 */
package app.main.state

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/** Keeps the latest of each MainView command for a view that attaches later; openUrl runs once and is not kept. */
class MainViewState : MvpViewState<MainView>(), MainView {

    /**
     * Queues before the view check, so with no view attached the command waits; a newer call with
     * the same tag replaces the queued one, and afterApply drops one-execution commands once they
     * have run.
     */
    private fun run(tag: String, strategy: Class<out StateStrategy> = AddToEndSingleTagStrategy::class.java, action: (MainView) -> Unit) {
        val command = object : ViewCommand<MainView>(tag, strategy) {
            override fun apply(view: MainView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showState(state: MainState) = run("showState") { it.showState(state) }

    /**
     * With no view attached, the URL still opens once when a view attaches.
     */
    override fun openUrl(url: String) = run("openUrl", OneExecutionStateStrategy::class.java) { it.openUrl(url) }

    override fun showAddress(address: String) = run("showAddress") { it.showAddress(address) }

    override fun showLoading() = run("showLoading") { it.showLoading() }
}
