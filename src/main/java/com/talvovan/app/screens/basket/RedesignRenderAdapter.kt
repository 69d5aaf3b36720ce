/*
 * Turns a BasketView into a plain function that forwards each redesign state to showBasketState.
 */
package com.talvovan.app.screens.basket

import app.basket.model.BasketRedesignViewState
import app.basket.model.BasketView

private class RedesignRenderAdapter(private val view: BasketView) : (BasketRedesignViewState) -> Unit {
	override fun invoke(state: BasketRedesignViewState) = view.showBasketState(state)
}
