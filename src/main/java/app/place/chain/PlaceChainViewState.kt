/*
 * Relays PlaceChainView calls to attached views through Moxy's command queue. openPlace runs once
 * and then leaves the queue, while showState and showEmpty are each kept only as their newest
 * call, for views that attach later.
 */
package app.place.chain

import com.talvovan.app.screens.place.PlaceScreenId
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/** View state of [PlaceChainView], with the strategies the interface declares. */
class PlaceChainViewState : MvpViewState<PlaceChainView>(), PlaceChainView {

    /**
     * The steps run in a fixed order: record the command via beforeApply, stop if no view is
     * attached, apply it to each view, then let the strategy finish via afterApply.
     */
    private fun command(tag: String, strategy: Class<out StateStrategy>, action: (PlaceChainView) -> Unit) {
        val command = object : ViewCommand<PlaceChainView>(tag, strategy) {
            override fun apply(view: PlaceChainView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun openPlace(placeId: PlaceScreenId) =
        command("openPlace", OneExecutionStateStrategy::class.java) { it.openPlace(placeId) }

    override fun showState(state: PlaceChainState) =
        command("showState", AddToEndSingleTagStrategy::class.java) { it.showState(state) }

    override fun showEmpty() =
        command("showEmpty", AddToEndSingleTagStrategy::class.java) { it.showEmpty() }
}
