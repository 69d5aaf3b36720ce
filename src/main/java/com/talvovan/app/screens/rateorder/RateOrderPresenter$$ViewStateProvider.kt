/*
 * Supplies Moxy with a new RateOrderViewState whenever a view state is requested for this
 * presenter.
 */
package com.talvovan.app.screens.rateorder

import app.qualavik.RateOrderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RateOrderPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = RateOrderViewState()
}
