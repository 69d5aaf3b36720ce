/*
 * Supplies the InviteFriendDetailsViewState instance that Moxy uses as the view state of
 * InviteFriendDetailsPresenter.
 */
package com.talvovan.app.view.inviteDialog.details

import app.rules.InviteFriendDetailsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `InviteFriendDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return InviteFriendDetailsViewState()
    }
}
