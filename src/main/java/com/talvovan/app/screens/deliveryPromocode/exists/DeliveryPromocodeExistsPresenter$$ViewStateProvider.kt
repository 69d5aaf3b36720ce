/*
 * Returns a new RenderViewState on each call; the import selects the app.delivery2 class, not the
 * class of the same name in app.order4.
 */
package com.talvovan.app.screens.deliveryPromocode.exists

import app.delivery2.RenderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DeliveryPromocodeExistsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = RenderViewState()
}
