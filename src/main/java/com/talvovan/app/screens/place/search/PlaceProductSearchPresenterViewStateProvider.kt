/*
 * Supplies the view state for the search presenter, returning a new RestaurantMenuViewState on
 * each call.
 */
package com.talvovan.app.screens.place.search

import restaurant.menu.RestaurantMenuViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `PlaceProductSearchPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return RestaurantMenuViewState()
    }
}
