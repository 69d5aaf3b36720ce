/*
 * Gives Moxy a new PlaceChainViewState each time it asks for this presenter's view state.
 */
package com.talvovan.app.screens.place.chain

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.place.chain.PlaceChainViewState

class `PlaceChainPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return PlaceChainViewState()
    }
}
