/*
 * Gives Moxy an EmptyViewState for PodeliInfoPresenter, whose view is a plain MvpView that
 * receives no commands.
 */
package com.talvovan.app.screens.basket.podeliInfo

import app.ui.empty.EmptyViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

private typealias Provider = ViewStateProvider

open class `PodeliInfoPresenter$$ViewStateProvider` : Provider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return EmptyViewState()
    }
}
