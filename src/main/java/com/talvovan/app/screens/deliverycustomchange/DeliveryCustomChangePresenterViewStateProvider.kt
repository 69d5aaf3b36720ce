/*
 * Supplies Moxy with a fresh DeliveryCustomChangeViewState to serve as
 * DeliveryCustomChangePresenter's viewState.
 */
package com.talvovan.app.screens.deliverycustomchange

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.mvp.view.DeliveryCustomChangeViewState

class `DeliveryCustomChangePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = DeliveryCustomChangeViewState()
}
