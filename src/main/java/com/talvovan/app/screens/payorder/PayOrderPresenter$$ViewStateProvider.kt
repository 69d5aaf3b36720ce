/*
 * Gives Moxy a new PayOrderViewState as the view state of each PayOrderPresenter it builds.
 */
package com.talvovan.app.screens.payorder

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PayOrderPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PayOrderViewState()
}
