/*
 * Gives Moxy a new PlaceListViewState to hold the commands of each PlaceListPresenter.
 */
package com.talvovan.app.screens.placeList

import app.places.PlaceListViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PlaceListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PlaceListViewState()
}
