/*
 * Moxy view state for a screen that shows a DeliveryData state, an empty, error or content view
 * and a loading indicator. Each call is recorded under a tag and passed to the attached views, and
 * views that attach later get the recorded commands replayed.
 */
package app.qualavik

import delivery.DeliveryData
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/** View state of [QualaVikView]: the latest call of each command is kept and replayed. */
class RateOrderViewState : MvpViewState<QualaVikView>(), QualaVikView {

    /**
     * The command is recorded before it runs, so a view that attaches later still receives it.
     * With no view attached the method stops after recording. AddToEndSingleTagStrategy drops
     * earlier queued commands with the same tag, so only the last call of each tag is replayed.
     */
    private fun command(tag: String, action: (QualaVikView) -> Unit) {
        val command = object : ViewCommand<QualaVikView>(tag, AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: QualaVikView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showState(state: DeliveryData) = command("showState") { it.showState(state) }

    /**
     * showEmpty, showError and showContent share the tag likeState, so they replace each other.
     * For example, after showError and then showContent, a newly attached view gets only
     * showContent.
     */
    override fun showEmpty() = command("likeState") { it.showEmpty() }

    override fun showError() = command("likeState") { it.showError() }

    override fun showContent() = command("likeState") { it.showContent() }

    /**
     * Show and hide share the tag loading, so only the later of the two is replayed.
     */
    override fun hideLoading() = command("loading") { it.hideLoading() }

    override fun showLoading() = command("loading") { it.showLoading() }
}
