/*
 * Gives Moxy the WelcomeViewStateImpl object through which WelcomePresenter's render commands
 * reach WelcomeFragment.
 */
package com.talvovan.welcome

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.welcome.WelcomeViewStateImpl

public class `WelcomePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = WelcomeViewStateImpl()
}
