/*
 * Supplies the InviteFriendViewState instance that Moxy uses as the view state of
 * InviteFriendPresenter.
 */
package com.talvovan.app.view.inviteDialog.main

import app.promo.InviteFriendViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `InviteFriendPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return InviteFriendViewState()
    }
}
