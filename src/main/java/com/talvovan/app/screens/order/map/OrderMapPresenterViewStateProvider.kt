package com.talvovan.app.screens.order.map

import app.order4.RenderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this class by the presenter name plus this suffix.
 */
class `OrderMapPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = RenderViewState()
}
