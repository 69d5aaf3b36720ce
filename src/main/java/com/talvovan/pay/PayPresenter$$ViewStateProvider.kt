/*
 * Hands Moxy a new PayScreenViewState as the view state of PayPresenter.
 */
package com.talvovan.pay

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import payment.screen.PayScreenViewState

class `PayPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PayScreenViewState()
}
