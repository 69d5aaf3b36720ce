/*
 * Forwards each welcome state to every attached WelcomeView and holds it for views that attach
 * later.
 */
package app.welcome

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/** Keeps the latest render command (AddToEndSingle) and replays it when the view reattaches. */
class WelcomeViewStateImpl : MvpViewState<WelcomeView>(), WelcomeView {

    override fun render(state: WelcomeViewState) {
        val command = object : ViewCommand<WelcomeView>("render", AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: WelcomeView) = view.render(state)
        }
        // Recording happens before the view check, so a state rendered while no view is attached
        // is not lost and reaches the view once one attaches.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.render(state) }
        viewCommands.afterApply(command)
    }
}
