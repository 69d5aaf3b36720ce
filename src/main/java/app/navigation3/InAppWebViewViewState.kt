/*
 * Forwards InAppWebViewView calls to attached views as Moxy commands, with AddToEndSingleTag as
 * the helper's default strategy.
 */
package app.navigation3

import android.net.Uri
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy
import webviewcontract.InAppWebViewView

/** View state of [InAppWebViewView]: state and page are replayed, dialling and closing run once. */
class InAppWebViewViewState : MvpViewState<InAppWebViewView>(), InAppWebViewView {

    /**
     * Queued before the view check, so with no view attached the command waits for replay;
     * afterApply then drops the one-execution commands that have run.
     */
    private fun command(
        tag: String,
        strategy: Class<out StateStrategy> = AddToEndSingleTagStrategy::class.java,
        action: (InAppWebViewView) -> Unit
    ) {
        val command = object : ViewCommand<InAppWebViewView>(tag, strategy) {
            override fun apply(view: InAppWebViewView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showScreenState(state: ViewState) = command("showScreenState") { it.showScreenState(state) }

    /**
     * Uses the default strategy, so the last URL is kept and replayed to a view that attaches
     * later.
     */
    override fun openUrl(url: String) = command("openUrl") { it.openUrl(url) }

    override fun dialPhone(telUrl: Uri) =
        command("dialPhone", OneExecutionStateStrategy::class.java) { it.dialPhone(telUrl) }

    override fun onClose() = command("onClose", OneExecutionStateStrategy::class.java) { it.onClose() }
}
