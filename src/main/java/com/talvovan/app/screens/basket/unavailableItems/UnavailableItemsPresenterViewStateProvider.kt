/*
 * Gives Moxy an UnavailableItemsViewState to act as the view-state holder for
 * UnavailableItemsPresenter's UnavailableDishesView commands.
 */
package com.talvovan.app.screens.basket.unavailableItems

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.menu.UnavailableItemsViewState

private typealias Provider = ViewStateProvider

open class `UnavailableItemsPresenter$$ViewStateProvider` : Provider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return UnavailableItemsViewState()
    }
}
