/*
 * Gives Moxy a new FavoritesViewState whenever FavoritesPresenter's view state is requested.
 */
package com.talvovan.favorites

import app.favorites.FavoritesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FavoritesPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return FavoritesViewState()
    }
}
