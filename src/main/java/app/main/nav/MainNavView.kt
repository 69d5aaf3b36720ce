/*
 * Declares the Moxy view contract for the main navigation screen, covering loading, navigation
 * items, errors, header text and per-item counts.
 */
package app.main.nav

import menuscreen.MenuItemBase
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface MainNavView : MvpView {
	fun showLoading()

	fun showNavItems(navItems: List<MenuItemBase>)

	fun hideLoading()

	fun showError()

	/**
	 * A count update runs once and is not replayed when the view reattaches, unlike the other
	 * commands, of which only the latest is kept.
	 */
	@StateStrategyType(OneExecutionStateStrategy::class)
	fun showItemCount(item: MenuItemBase, count: Int)

	fun showHeader(header: String?, subHeader: String?)
}
