/*
 * Function object that passes each basket state it receives to the view's showBasketState.
 */
package com.talvovan.app.screens.placeList.compilation

import app.place.basket.BasketState as PlacesCompilationBasketState
import app.place.basket.PlacesView

internal class BasketButtonRenderer(
    private val view: PlacesView,
) : (PlacesCompilationBasketState) -> Unit {
    override fun invoke(state: PlacesCompilationBasketState) {
        view.showBasketState(state)
    }
}
