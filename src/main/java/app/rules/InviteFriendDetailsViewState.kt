/*
 * Moxy view state with one command. The rules text is recorded, passed to the attached views and
 * replayed to views that attach later.
 */
package app.rules

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/** View state of [RulesView]: the latest showRules is kept and replayed. */
class InviteFriendDetailsViewState : MvpViewState<RulesView>(), RulesView {

    /**
     * The command is recorded first, so the text survives while no view is attached. The showRules
     * tag keeps only the latest text, so after two calls made before a view attaches, only the
     * second is replayed.
     */
    override fun showRules(rules: String) {
        val command = object : ViewCommand<RulesView>("showRules", AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: RulesView) = view.showRules(rules)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showRules(rules) }
        viewCommands.afterApply(command)
    }
}
