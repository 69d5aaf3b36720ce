package com.talvovan.app.screens.place.restaurant

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.order.basket.RestaurantViewState

/**
 * Moxy finds this class by the presenter name plus this suffix.
 */
class `RestaurantPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = RestaurantViewState()
}
