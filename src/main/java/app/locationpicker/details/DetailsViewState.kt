/*
 * Turns DetailsView calls into Moxy commands that are queued and forwarded to attached views; each
 * caller chooses the strategy for its command.
 */
package app.locationpicker.details

import com.talvovan.locationpicker.screen.details.DetailsScreenState
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategy

/** View state of [DetailsView]: every command is kept (AddToEndSingle) and replayed to a new view. */
class DetailsViewState : MvpViewState<DetailsView>(), DetailsView {

    /**
     * The command is queued before the view check, so with no view attached it stays queued for
     * replay; afterApply lets the strategy drop commands it does not keep once they have run.
     */
    private fun command(tag: String, strategy: Class<out StateStrategy>, action: (DetailsView) -> Unit) {
        val command = object : ViewCommand<DetailsView>(tag, strategy) {
            override fun apply(view: DetailsView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun closeScreen(details: DetailsScreenState?) =
        command("closeScreen", AddToEndSingleTagStrategy::class.java) { it.closeScreen(details) }

    override fun showDetails(state: DetailsScreenState) =
        command("showDetails", AddToEndSingleTagStrategy::class.java) { it.showDetails(state) }
}
