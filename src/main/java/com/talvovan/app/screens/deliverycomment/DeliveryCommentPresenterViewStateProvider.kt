/*
 * Supplies Moxy with a fresh DeliveryCommentViewState to serve as DeliveryCommentPresenter's
 * viewState.
 */
package com.talvovan.app.screens.deliverycomment

import app.mvp.messages.DeliveryCommentViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DeliveryCommentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return DeliveryCommentViewState()
    }
}
