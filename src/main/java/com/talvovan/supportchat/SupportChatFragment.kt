/*
 * Hosts the support chat screen. The fragment inflates its layout, exposes a bridge object named
 * Android to the web page's JavaScript, and draws whatever HTML or loading state the presenter
 * sends. The presenter is attached in onViewCreated and detached in onDestroyView, so its updates
 * reach this fragment only while the view binding exists. The page calls the bridge on a WebView
 * thread, and each call is posted to the main thread before it reaches the presenter.
 */
package com.talvovan.supportchat

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.supportchat.SupportChatDependencies
import com.talvovan.client.R
import com.talvovan.supportchat.databinding.FragmentSupportChatBinding
import org.koin.core.parameter.parametersOf

/**
 * The support chat tab: the conversation shown in the web view, whose form sends the typed text
 * through the "Android" bridge.
 */
class SupportChatFragment : Fragment(), SupportChatView {

    /**
     * Non-null only between onCreateView and onDestroyView, so every view method goes through ?.
     * and calls that arrive late do nothing.
     */
    private var binding: FragmentSupportChatBinding? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    val presenter: SupportChatPresenter by lazy {
        // A missing order id becomes an empty string, which the presenter reads as no order.
        SupportChatDependencies.PRESENTER.get(parameters = { parametersOf(arguments?.getString(ARG_ORDER_ID) ?: "") })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSupportChatBinding.inflate(inflater, container, false).also { binding = it }.root

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.toolbar.setTitle(R.string.support_chat_title)
        binding.toolbar.setNavigationOnClickListener { presenter.close() }
        binding.webView.settings.javaScriptEnabled = true
        // Added before the presenter attaches, so the first page it loads can already call
        // Android.send and Android.draft.
        binding.webView.addJavascriptInterface(Bridge(), "Android")
        presenter.attach(this, requireContext())
    }

    override fun onDestroyView() {
        // Detached before the binding is cleared, which stops the presenter's subscriptions and
        // view updates first.
        presenter.detach()
        binding = null
        super.onDestroyView()
    }

    override fun showLoading(show: Boolean) {
        binding?.progressBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showChat(html: String) {
        binding?.webView?.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    override fun showError() {
        // The text is HTML-escaped before it goes into the page, so any markup characters in it
        // show as plain text.
        val text = android.text.TextUtils.htmlEncode(getString(R.string.support_chat_error))
        binding?.webView?.loadDataWithBaseURL(null, "<html><body><p>$text</p></body></html>", "text/html", "UTF-8", null)
    }

    /** Called by the page's form as the text is sent and as it is typed, off the main thread. */
    inner class Bridge {
        @JavascriptInterface
        fun send(text: String) {
            // The post moves the call off the WebView thread, because the presenter renders
            // through the views.
            mainHandler.post { presenter.send(text) }
        }

        @JavascriptInterface
        fun draft(text: String) {
            mainHandler.post { presenter.keepDraft(text) }
        }
    }

    companion object {
        private const val ARG_ORDER_ID = "order_id"

        fun newInstance(orderId: String?): SupportChatFragment =
            SupportChatFragment().apply { arguments = bundleOf(ARG_ORDER_ID to orderId) }
    }
}
