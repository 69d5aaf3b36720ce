package com.talvovan.webview.pay

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import app.payment6.PaymentViewState

/**
 * Supplies a new PaymentViewState as the view state for DalneLixPresenter.
 */
internal class `DalneLixPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PaymentViewState()
}
