/*
 * Shows a web page inside a bottom sheet and turns WebView callbacks into presenter calls. The URL
 * arrives in the fragment arguments built by createArguments. It is read once in createPresenter
 * and loaded when the presenter calls openUrl. PageWebViewClient reports page start, finish and
 * errors so the presenter can choose a ViewState, and showScreenState maps that state onto the
 * progress bar, the WebView and the error view. Taps on the title, the reload button and a
 * collapse of the sheet go to the presenter, which answers by closing, reloading or navigating
 * back.
 */
package com.talvovan.webview.webviewer

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.ui.bottomsheet.BottomSheetFragment
import com.talvovan.webview.databinding.FragmentWebviewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.di5.resolve
import logging.Logger
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import webview.WebViewPresenterProvider
import webviewcontract.InAppWebViewView
import app.navigation3.ViewState

public class InAppWebViewFragment :
    BottomSheetFragment<FragmentWebviewBinding>(),
    InAppWebViewView {

    /**
     * Created in onViewCreated. Each callback only forwards to the presenter, which makes every
     * state decision.
     */
    private inner class PageWebViewClient : WebViewClient() {
        /**
         * This four-argument callback reports every error it receives, with no main-frame check.
         */
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) = reportError(errorCode, description, failingUrl)

        override fun onPageFinished(view: WebView?, url: String?) = presenter.onPageLoaded()

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) = presenter.onPageLoading()

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Only failures of the main page switch the screen to the error state
            if (request.isForMainFrame) reportError(
                errorCode = error.errorCode,
                description = error.description?.toString(),
                failingUrl = request.url?.toString()
            )
        }

        /**
         * Returns the presenter's answer, where true means the WebView does not load the URL
         * itself. The presenter returns true only for phone links, which it hands to dialPhone
         * instead.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
            presenter.shouldOverrideUrl(request?.url)

        private fun reportError(errorCode: Int, description: String?, failingUrl: String?) {
            Logger.logError(
                "WebView error: code $errorCode, description $description, failingUrl $failingUrl"
            )
            presenter.onPageError()
        }
    }

    @InjectPresenter
    public lateinit var presenter: InAppWebViewPresenter

    public override val title: String
        get() = "InAppWebView"

    @ProvidePresenter
    public fun createPresenter(): InAppWebViewPresenter = WebViewPresenterProvider.PRESENTER.resolve {
        // The URL must be put here by createArguments. A missing or non-string value throws
        // IllegalArgumentException carrying the key name, so the presenter is never built without
        // a URL.
        val url = arguments?.get(EXTRA_URL) as? String
            ?: throw IllegalArgumentException(EXTRA_URL.toString())
        parametersOf(url)
    }

    /**
     * Each flag is set on its own, so at most one view is shown: Loading shows the progress bar,
     * Empty shows the page and Idle shows the error view. Any other ViewState hides all three.
     */
    override fun showScreenState(state: ViewState) {
        binding.progressBar.isVisible = state is ViewState.Loading
        binding.webView.isVisible = state is ViewState.Empty
        binding.errorView.isVisible = state is ViewState.Idle
    }

    override fun dialPhone(telUrl: Uri) {
        startActivity(Intent(Intent.ACTION_DIAL, telUrl))
    }

    override fun openUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    override fun onClose() {
        closeSheet()
    }

    /**
     * Collapsing the sheet counts as leaving the screen, so the router navigates back.
     */
    override fun onCollapsed() {
        presenter.goBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.title.setOnClickListener(::onCloseClicked)
        binding.errorView.setOnReloadClickListener(::onReloadClicked)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.loadWithOverviewMode = true
        // Installing the client routes page start, finish and error callbacks to the presenter.
        binding.webView.webViewClient = PageWebViewClient()
        addSheetListener(::onBottomSheetStateChanged)
    }

    private fun onCloseClicked(v: View) {
        presenter.closeView()
    }

    private fun onReloadClicked(v: View) {
        presenter.reload()
    }

    // Keeps the sheet expanded while the page itself can still scroll up
    private fun onBottomSheetStateChanged(behaviour: BottomSheetBehavior<*>, v: View, newState: Int) {
        // canScrollVertically(-1) is true while the page is not at its top. Only when the page is
        // at its top can a drag move the sheet and collapse it, which onCollapsed turns into back
        // navigation.
        if (newState == BottomSheetBehavior.STATE_DRAGGING && binding.webView.canScrollVertically(-1)) {
            behaviour.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: FrameLayout): FragmentWebviewBinding =
        FragmentWebviewBinding.inflate(inflater, container, false)

    public companion object {
        // createArguments and createPresenter must both use this key to store and find the URL.
        private const val EXTRA_URL = "InAppWebViewFragment.EXTRA_URL"
        public fun createArguments(url: String): Bundle =
            bundleOf(EXTRA_URL to url)
    }
}
