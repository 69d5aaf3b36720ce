/*
 * Gives each AddressFarawayPresenter an anonymous view state that implements only MvpView, so
 * nothing is recorded or replayed.
 */
package com.talvovan.app.view.addressFarawayDialog

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * The dialog's view has no commands.
 */
class `AddressFarawayPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = object : MvpViewState<MvpView>(), MvpView {}
}
