/*
 * Gives Moxy the InAppWebViewViewState object that InAppWebViewPresenter sends its view commands
 * through.
 */
package com.talvovan.webview.webviewer

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.navigation3.InAppWebViewViewState

public class `InAppWebViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = InAppWebViewViewState()
}
