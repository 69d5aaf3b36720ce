/*
 * Function object that passes each places state it receives to the view's showPlacesState.
 */
package com.talvovan.app.screens.placeList.compilation

import app.place.basket.PlacesState as PlacesCompilationState
import app.place.basket.PlacesView

internal class StateRenderer(
    private val view: PlacesView,
) : (PlacesCompilationState) -> Unit {
    override fun invoke(state: PlacesCompilationState) {
        view.showPlacesState(state)
    }
}
