package com.talvovan.locationpicker.screen.details

import app.locationpicker.details.DetailsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name.
class `DetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call returns a new view state, which replays commands to views attached later.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return DetailsViewState()
    }
}
