package com.talvovan.app.screens.place.text

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.place.PlaceStateViewState

/**
 * Moxy finds this class by the presenter name plus this suffix.
 */
class `TextPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PlaceStateViewState()
}
