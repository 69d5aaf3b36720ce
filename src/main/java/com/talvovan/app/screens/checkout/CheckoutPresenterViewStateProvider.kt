/*
 * Gives Moxy a new CheckoutViewState whenever the checkout presenter's view state is requested.
 */
package com.talvovan.app.screens.checkout

import checkoutstate.CheckoutViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `CheckoutPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = CheckoutViewState()
}
