/*
 * Hands Moxy a new DeliveryTypeSelectorViewState to act as the view-state holder for
 * DeliveryTypeSelectorPresenter.
 */
package com.talvovan.app.screens.basket.deliveryTypeSelector

import deliveryselector.DeliveryTypeSelectorViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

private typealias Provider = ViewStateProvider

open class `DeliveryTypeSelectorPresenter$$ViewStateProvider` : Provider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return DeliveryTypeSelectorViewState()
    }
}
