/*
 * Supplies a ListViewState as the view state that holds commands for the text-order presenter's
 * view.
 */
package com.talvovan.app.screens.place.textorder

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.order5.ListViewState

open class `TextOrderPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = ListViewState()

}
