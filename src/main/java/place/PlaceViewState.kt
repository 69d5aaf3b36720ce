/*
 * command wraps each call in a Moxy command with its own tag and strategy and records it in
 * viewCommands even when no view is attached. It then runs the action on each attached view.
 * showState, setFavorite and showAddress keep their latest command per tag for views that attach
 * later. showMessage uses OneExecutionStateStrategy, so a message runs once and is then dropped.
 */
package place

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/** View state of [PlaceView], with the strategies the interface declares. */
class PlaceViewState : MvpViewState<PlaceView>(), PlaceView {

    private fun command(tag: String, strategy: Class<out StateStrategy>, action: (PlaceView) -> Unit) {
        val command = object : ViewCommand<PlaceView>(tag, strategy) {
            override fun apply(view: PlaceView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showState(state: PlaceScreenState) =
        command("showState", AddToEndSingleTagStrategy::class.java) { it.showState(state) }

    override fun setFavorite(isFav: Boolean) =
        command("setFavorite", AddToEndSingleTagStrategy::class.java) { it.setFavorite(isFav) }

    override fun showAddress(address: String) =
        command("showAddress", AddToEndSingleTagStrategy::class.java) { it.showAddress(address) }

    override fun showMessage(message: String) =
        command("showMessage", OneExecutionStateStrategy::class.java) { it.showMessage(message) }
}
