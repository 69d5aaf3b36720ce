/*
 * Turns showPromoResult into a tagged command, applies it to the attached views and keeps only the
 * newest one in the queue.
 */
package app.promo

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/** View state of [PromoView]: the latest showPromoResult is kept and replayed. */
class InviteFriendViewState : MvpViewState<PromoView>(), PromoView {

    override fun showPromoResult(state: PromoResult) {
        val command = object : ViewCommand<PromoView>("showPromoResult", AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: PromoView) = view.showPromoResult(state)
        }
        // Recorded before the view check, so a result sent while no view is attached is not lost.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showPromoResult(state) }
        viewCommands.afterApply(command)
    }
}
