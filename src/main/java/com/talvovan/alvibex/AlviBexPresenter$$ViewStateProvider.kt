/*
 * Gives Moxy a new CardViewState whenever the view state for AlviBexPresenter is requested.
 */
package com.talvovan.alvibex

import app.card.CardViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AlviBexPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CardViewState()
}
