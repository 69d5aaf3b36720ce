/*
 * Turns each ProfileEditView call into a tagged command that is applied to attached views and
 * stored by its strategy. A view that attaches later gets the newest state back, but no message
 * that has already been shown.
 */
package app.profile.edit

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/** View state of [ProfileEditView]: renderState is kept and replayed, showMessage runs once. */
class ProfileEditViewState : MvpViewState<ProfileEditView>(), ProfileEditView {

    /**
     * Recording comes before the view check, so nothing is lost while no view is attached. Because
     * of the early return, afterApply runs only once the command has reached the views.
     */
    private fun command(tag: String, strategy: Class<out StateStrategy>, action: (ProfileEditView) -> Unit) {
        val command = object : ViewCommand<ProfileEditView>(tag, strategy) {
            override fun apply(view: ProfileEditView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun renderState(state: ProfileEditHint) =
        command("renderState", AddToEndSingleTagStrategy::class.java) { it.renderState(state) }

    override fun showMessage(message: String) =
        command("showMessage", OneExecutionStateStrategy::class.java) { it.showMessage(message) }
}
