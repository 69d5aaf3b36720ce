/*
 * Hands Moxy a new MapViewState as the view state of PickerPresenter.
 */
package com.talvovan.locationpicker.screen.picker

import app.location.picker.MapViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PickerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = MapViewState()
}
