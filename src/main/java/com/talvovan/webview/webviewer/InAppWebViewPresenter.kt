/*
 * Decides the screen state of the in-app web page and handles phone links. The fragment forwards
 * WebView events here, and each event sets state, whose setter pushes the new value to the view.
 */
package com.talvovan.webview.webviewer

import android.net.Uri
import com.talvovan.architecture.BaseMvpPresenter
import app.navigation4.Router
import webviewcontract.InAppWebViewView
import app.navigation3.ViewState

public class InAppWebViewPresenter(
    url: String,
    private val navigator: Router
) : BaseMvpPresenter<InAppWebViewView>() {
    companion object {
        private val telRegex = Regex("tel:\\d*")
    }

    /**
     * Stored decoded, so an argument such as a%20b is loaded as "a b" by openUrl and reload.
     */
    private val url = Uri.decode(url)
    /**
     * Starts as Loading without notifying the view, so nothing is shown until the first
     * assignment. Once the state is Idle, only Loading can replace it, and reload brings that
     * about through onPageStarted.
     */
    private var state: ViewState = ViewState.Loading
        set(value) {
            // A page finishing after an error must not hide the error
            if (value is ViewState.Empty && field is ViewState.Idle) return
            field = value
            viewState.showScreenState(value)
        }

    override fun onFirstViewAttach() {
        viewState.openUrl(url)
    }

    fun closeView() {
        viewState.onClose()
    }

    fun goBack() {
        navigator.back()
    }

    fun shouldOverrideUrl(url: Uri?): Boolean {
        if (url == null) return false
        // The whole string must match. tel:12345 returns true and dials, while tel:+12345 returns
        // false and the WebView loads it itself.
        return telRegex.matches(url.toString()).also { if (it) viewState.dialPhone(url) }
    }

    fun onPageLoaded() {
        state = ViewState.Empty
    }

    fun onPageLoading() {
        state = ViewState.Loading
    }

    fun onPageError() {
        state = ViewState.Idle
    }

    fun reload() {
        // Reloads by loading the stored URL again rather than refreshing the WebView.
        viewState.openUrl(url)
    }
}
