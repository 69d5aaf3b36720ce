/*
 * Returns a new MainViewState from app.main.state, which Moxy uses as the main screen presenter's
 * view state.
 */
package com.talvovan.app.screens.main

import app.main.state.MainViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MainScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = MainViewState()
}
