package com.talvovan.app.screens.deleteaccount

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** The screen's view has no commands, so its view state keeps nothing. */
class `DeleteAccountPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = object : MvpViewState<MvpView>(), MvpView {}
}
