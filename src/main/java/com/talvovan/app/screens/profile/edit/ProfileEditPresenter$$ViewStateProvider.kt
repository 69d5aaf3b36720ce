/*
 * Gives Moxy a fresh ProfileEditViewState to stand between ProfileEditPresenter and its attached
 * view.
 */
package com.talvovan.app.screens.profile.edit

import app.profile.edit.ProfileEditViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProfileEditPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ProfileEditViewState()
}
