/*
 * Turns a BasketView into a plain function that forwards each tabs state to showTabs.
 */
package com.talvovan.app.screens.basket

import app.basket.model.BasketTabsViewState
import app.basket.model.BasketView

private class TabsRenderAdapter(
	private val view: BasketView,
) : (BasketTabsViewState) -> Unit {
	override fun invoke(state: BasketTabsViewState) = view.showTabs(state)
}
