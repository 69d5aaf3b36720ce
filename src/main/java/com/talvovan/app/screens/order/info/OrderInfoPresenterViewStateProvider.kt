/*
 * Gives Moxy a new OrderViewState as the view state for OrderInfoPresenter.
 */
package com.talvovan.app.screens.order.info

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import orderinfo.OrderViewState

class `OrderInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = OrderViewState()
}
