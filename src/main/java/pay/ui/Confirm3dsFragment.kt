package pay.ui

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import android.webkit.ConsoleMessage
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import com.yandex.pay.core.R
import com.yandex.pay.core.databinding.TelnotiaConfirm3dsFragmentBinding
import ui.ToolbarView
import pay.viewmodel.Confirm3dsViewModel

class Confirm3dsFragment : BaseViewModelFragment<Confirm3dsViewModel>(R.layout.telnotia_confirm3ds_fragment) {

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_IS_DEBUG = "is_debug"

        /**
         * Returns null when there are no arguments or no URL was stored.
         */
        fun getUrl(extras: Bundle?): Uri? {
            return extras?.getParcelable(EXTRA_URL)
        }

        fun isDebug(extras: Bundle?): Boolean {
            return extras?.getBoolean(EXTRA_IS_DEBUG) ?: false
        }

        /**
         * Arguments are kept by the framework, so the URL and flag survive fragment recreation.
         */
        fun newInstance(url: Uri, debug: Boolean): Confirm3dsFragment {
            return Confirm3dsFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable(EXTRA_URL, url)
                    putBoolean(EXTRA_IS_DEBUG, debug)
                }
            }
        }
    }

    override val viewModel: Confirm3dsViewModel by viewModels {
        Confirm3dsViewModel.Factory(
            application = requireActivity().application,
            sharedViewModel = sharedViewModel,
        )
    }

    override val isFullscreen: Boolean
        get() {
            viewModel.isFullscreen()
            return false
        }

    private var binding: TelnotiaConfirm3dsFragmentBinding? = null

    private val requireBinding: TelnotiaConfirm3dsFragmentBinding
        get() = requireNotNull(binding)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = TelnotiaConfirm3dsFragmentBinding.bind(view)
        // Make webview take all available space
        updateLayoutHeight()
        // Bind fields
        bindHeader(requireBinding.header)
        configureWebView(requireBinding.webView)
        // Load content from URL or restore WebView state if it exists
        if (savedInstanceState == null) {
            loadUrlFromArgs()
        } else {
            requireBinding.webView.restoreState(savedInstanceState)
        }
    }

    /**
     * Does nothing if the binding, root or its layout params are null.
     */
    private fun updateLayoutHeight() {
        binding?.root?.layoutParams?.height = getContentHeight()
    }

    /**
     * On API 30+ system bar insets are subtracted, e.g. bounds 2400 px, top 80, bottom 48 gives
     * 2272. Older versions return the full display height.
     */
    private fun getContentHeight(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = requireActivity().windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars()
                )
            windowMetrics.bounds.height() - insets.top - insets.bottom
        } else {
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            metrics.heightPixels
        }
    }

    private fun loadUrlFromArgs() {
        getUrl(arguments)?.let {
            requireBinding.webView.loadUrl(it.toString())
        }
    }


    /**
     * Writes the state that restoreState reads back in onViewCreated. Throws if called without a
     * binding.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        requireBinding.webView.saveState(outState)
    }

    override fun onDestroy() {
        // Frees the WebView's native resources before the binding reference is dropped.
        binding?.webView?.destroy()
        binding = null

        super.onDestroy()
    }

    private fun bindHeader(header: ToolbarView) {
        viewModel.bindHeader(header)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(webView: WebView) {
        webView.settings.apply {
            // Enable javascript execution
            javaScriptEnabled = true
            // The page cannot read local files or content providers, and every load goes to the
            // network.
            allowFileAccess = false
            allowContentAccess = false
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Re-measures the layout once the loaded content is known.
                binding?.root?.requestLayout()
            }

            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                if (request?.isForMainFrame == true) {
                    // Main frame HTTP errors are not handled
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                proceedOrCancelSsl(handler)
            }
        }

        webView.webChromeClient = object : WebChromeClient() {

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                if (consoleMessage != null && consoleMessage.messageLevel() >= ConsoleMessage.MessageLevel.ERROR) {
                    // Console errors are not reported
                }
                // Returning false leaves WebView's default console handling in place.
                return false
            }
        }
    }

    private fun proceedOrCancelSsl(handler: SslErrorHandler?) {
        if (isDebug(arguments)) {
            handler?.proceed()
        } else {
            handler?.cancel()
        }
    }
}
