/*
 * Forwards UnavailableDishesView calls to attached views as queued Moxy commands.
 */
package app.menu

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/** View state of [UnavailableDishesView]: the latest call of each command is kept and replayed. */
class UnavailableItemsViewState : MvpViewState<UnavailableDishesView>(), UnavailableDishesView {

    /**
     * Queued before the view check, so with no view the command waits for replay; a newer call
     * with the same tag replaces the queued one.
     */
    private fun command(tag: String, action: (UnavailableDishesView) -> Unit) {
        val command = object : ViewCommand<UnavailableDishesView>(tag, AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: UnavailableDishesView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showUnavailableDishes(unavailableDishes: List<UnavailableItemViewState>) =
        command("showUnavailableDishes") { it.showUnavailableDishes(unavailableDishes) }

    /**
     * Has its own tag, so it leaves a queued showUnavailableDishes in place.
     */
    override fun reset() = command("reset") { it.reset() }
}
