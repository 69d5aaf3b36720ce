package com.talvovan.app.screens.deliverytimeoptions

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.timeslots.TimeSlotsViewState

/**
 * A view state provider.
 * Helps to provide view state.
 *
 * @see ViewStateProvider,MvpViewState
 */
class `DeliveryTimeOptionsPresenter$$ViewStateProvider` : ViewStateProvider() {

  override fun getViewState(): MvpViewState<out MvpView> = TimeSlotsViewState()

}
