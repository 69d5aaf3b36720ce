/*
 * The provider supplies DeliveryViewState, the object that every viewState call from the presenter
 * goes through.
 */
package com.talvovan.app.screens.takeawayoptions

import app.order.delivery.DeliveryViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `TakeawayOptionsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return DeliveryViewState()
    }
}
