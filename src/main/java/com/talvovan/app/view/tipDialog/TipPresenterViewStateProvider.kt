package com.talvovan.app.view.tipDialog

import app.tip.TipsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this class by the presenter name plus this suffix.
 */
class `TipPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TipsViewState()
}
