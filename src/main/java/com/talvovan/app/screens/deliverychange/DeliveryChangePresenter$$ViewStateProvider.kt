/*
 * Supplies a new DeliveryChangeViewState as the presenter's viewState, which receives its showData
 * calls.
 */
package com.talvovan.app.screens.deliverychange

import app.view.DeliveryChangeViewState

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DeliveryChangePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return DeliveryChangeViewState()
    }
}
