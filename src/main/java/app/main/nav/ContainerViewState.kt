/*
 * Records MainNavView calls as tagged Moxy commands through one helper, forwarding them to
 * attached views and holding them for views that attach later.
 */
package app.main.nav

import menuscreen.MenuItemBase
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/** View state of [MainNavView]: the latest call of each command is kept, except showItemCount, which runs once. */
class ContainerViewState : MvpViewState<MainNavView>(), MainNavView {

    /**
     * Queues the command before the view check, so with no view attached it waits for replay; with
     * AddToEndSingleTag a newer call of a tag removes the older one and goes to the end.
     */
    private fun command(
        tag: String,
        strategy: Class<out StateStrategy> = AddToEndSingleTagStrategy::class.java,
        action: (MainNavView) -> Unit
    ) {
        val command = object : ViewCommand<MainNavView>(tag, strategy) {
            override fun apply(view: MainNavView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showLoading() = command("showLoading") { it.showLoading() }

    override fun showNavItems(navItems: List<MenuItemBase>) = command("showNavItems") { it.showNavItems(navItems) }

    /**
     * Has a different tag from showLoading, so both stay queued and replay in the order they were
     * last called.
     */
    override fun hideLoading() = command("hideLoading") { it.hideLoading() }

    override fun showError() = command("showError") { it.showError() }

    override fun showItemCount(item: MenuItemBase, count: Int) =
        command("showItemCount", OneExecutionStateStrategy::class.java) { it.showItemCount(item, count) }

    override fun showHeader(header: String?, subHeader: String?) =
        command("showHeader") { it.showHeader(header, subHeader) }
}
