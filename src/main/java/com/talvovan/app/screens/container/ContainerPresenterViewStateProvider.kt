/*
 * Supplies Moxy with a new ContainerViewState whenever a view state for ContainerPresenter is
 * requested.
 */
package com.talvovan.app.screens.container

import app.main.nav.ContainerViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ContainerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ContainerViewState()
    }
}
