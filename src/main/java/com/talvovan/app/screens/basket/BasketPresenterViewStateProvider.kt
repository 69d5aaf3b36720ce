package com.talvovan.app.screens.basket

import basketview.BasketViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy the BasketView state for the one-place basket presenter.
 */
class `BasketPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = BasketViewState()
}
