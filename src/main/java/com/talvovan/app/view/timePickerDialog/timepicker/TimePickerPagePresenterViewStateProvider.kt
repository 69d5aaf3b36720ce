/*
 * Gives Moxy a new TimePickerPageViewState to serve as TimePickerPagePresenter's viewState, the
 * object its view commands go through.
 */
package com.talvovan.app.view.timePickerDialog.timepicker

import app.order.timeslot.TimePickerPageViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TimePickerPagePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return TimePickerPageViewState()
    }
}
