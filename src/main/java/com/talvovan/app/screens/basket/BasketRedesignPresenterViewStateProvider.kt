/*
 * Hands Moxy a new BasketViewState each time getViewState is called.
 */
package com.talvovan.app.screens.basket

import basketview.BasketViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BasketRedesignPresenter$$ViewStateProvider` : ViewStateProvider() {
	override fun getViewState(): MvpViewState<out MvpView> = BasketViewState()
}
