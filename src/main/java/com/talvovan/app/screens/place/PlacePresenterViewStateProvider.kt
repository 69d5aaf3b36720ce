package com.talvovan.app.screens.place

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import place.PlaceViewState

/**
 * Moxy finds this class by the presenter name plus this suffix.
 */
class `PlacePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PlaceViewState()
}
