/*
 * Turns a BasketView into a plain function that forwards each pay-button state it receives to
 * showPayButtonState.
 */
package com.talvovan.app.screens.basket

import app.basket.model.BasketPayButtonViewState
import app.basket.model.BasketView

private class PayButtonRenderAdapter(
	private val view: BasketView,
) : (BasketPayButtonViewState) -> Unit {
	override fun invoke(state: BasketPayButtonViewState) = view.showPayButtonState(state)
}
