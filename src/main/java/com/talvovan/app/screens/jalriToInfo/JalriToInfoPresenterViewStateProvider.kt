package com.talvovan.app.screens.jalriToInfo

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy the view state object placed between this presenter and JalriToInfoView.
 */
class `JalriToInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?> {
        return JalriToInfoViewState()
    }
}
