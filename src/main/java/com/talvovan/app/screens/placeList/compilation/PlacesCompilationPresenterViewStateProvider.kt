/*
 * Supplies moxy with a new PlacesViewState for this presenter each time a view state is requested.
 */
package com.talvovan.app.screens.placeList.compilation

import app.place.basket.PlacesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `PlacesCompilationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return PlacesViewState()
    }
}
