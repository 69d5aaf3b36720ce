package com.talvovan.app.screens.placeList.compilation

import app.place.basket.PlacesCompilationState
import app.place.basket.PlacesView

/**
 * Runs on every screen state change and forwards the state to the view.
 */
internal class StateRenderer(
    private val view: PlacesView,
) : (PlacesCompilationState) -> Unit {
    override fun invoke(state: PlacesCompilationState) {
        view.render(state)
    }
}
