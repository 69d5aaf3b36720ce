/*
 * Forwards showMessage to attached views as a queued Moxy command.
 */
package app.mvp.messages

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/** View state of [SingleStringView]: the latest message is kept and replayed. */
class DeliveryCommentViewState : MvpViewState<SingleStringView>(), SingleStringView {

    /**
     * Queued before the view check, so with no view attached the message waits; a newer message
     * replaces the queued one.
     */
    override fun showMessage(data: String) {
        val command = object : ViewCommand<SingleStringView>("showMessage", AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: SingleStringView) = view.showMessage(data)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showMessage(data) }
        viewCommands.afterApply(command)
    }
}
