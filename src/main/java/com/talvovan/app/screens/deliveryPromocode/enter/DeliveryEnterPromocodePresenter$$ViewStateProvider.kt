/*
 * Builds a new DeliveryEnterPromocodeViewState on each call, which Moxy uses to queue and replay
 * the promo code entry screen's view commands.
 */
package com.talvovan.app.screens.deliveryPromocode.enter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import promocode.DeliveryEnterPromocodeViewState

class `DeliveryEnterPromocodePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = DeliveryEnterPromocodeViewState()
}
