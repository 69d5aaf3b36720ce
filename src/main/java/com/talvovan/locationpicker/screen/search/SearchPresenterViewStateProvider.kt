/*
 * Gives Moxy a new AddressViewState whenever SearchPresenter needs a view state.
 */
package com.talvovan.locationpicker.screen.search

import app.address.ui.AddressViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

internal class `SearchPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return AddressViewState()
    }
}
