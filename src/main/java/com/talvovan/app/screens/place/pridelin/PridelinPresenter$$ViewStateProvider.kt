/*
 * Gives Moxy a new PlacesViewState as the view-state object for this presenter's view calls.
 */
package com.talvovan.app.screens.place.pridelin

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PridelinPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PlacesViewState()
}
