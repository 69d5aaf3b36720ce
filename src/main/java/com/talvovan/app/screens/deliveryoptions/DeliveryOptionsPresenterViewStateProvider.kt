/*
 * Supplies Moxy with a new ScreenViewState whenever a view state is requested for
 * DeliveryOptionsPresenter.
 */
package com.talvovan.app.screens.deliveryoptions

import app.checkout.delivery.ScreenViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `DeliveryOptionsPresenter$$ViewStateProvider` :
    ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ScreenViewState()
}
