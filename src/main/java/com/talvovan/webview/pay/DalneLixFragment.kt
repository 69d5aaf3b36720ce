/*
 * Shows a card payment page in a WebView inside a bottom sheet and passes the page's navigation to
 * DalneLixPresenter, which is built from the arguments that createArgs puts in the bundle. On
 * first attach the presenter calls openPaymentPage, which either loads the URL or POSTs the
 * form-encoded MD, PaReq and TermUrl fields. setupWebView runs from onViewCreated and intercepts
 * URLs. Intent and bank links go to the presenter, and so do the success, failure and timeout
 * callback paths; any other URL loads normally. Downloads go to DownloadManager, and
 * untrusted-certificate errors are checked against a trust store built from CERTIFICATES. Tapping
 * the title cancels, and collapsing the sheet sends the presenter's current result.
 */
package com.talvovan.webview.pay

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.core.os.bundleOf

import app.ui.bottomsheet.BottomSheetFragment
import app.ui.bottomsheet2.BottomSheetController

import com.talvovan.webview.databinding.FragmentWebviewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.di5.inject

import java.io.InputStream
import java.lang.reflect.Field
import java.net.URLEncoder
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import logging.Logger2

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import org.koin.core.parameter.parametersOf

import app.payment6.PaymentView

import app.dalnelix.DalneLixInjection

import ru.pridanor.core.data.model.dto.DalneLixInfo
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentResponseBody

internal class DalneLixFragment :
    BottomSheetFragment<FragmentWebviewBinding>(),
    PaymentView {

    companion object {
        /**
         * All three keys must be present and correctly typed, because info and createPresenter
         * throw IllegalArgumentException, with the missing key as the message, when one is absent.
         */
        fun createArgs(
            tag: String,
            dalneLixScreenSource: DalneLixScreenSource,
            info: DalneLixInfo,
        ) = bundleOf(
            EXTRA_INFO to info,
            EXTRA_TAG to tag,
            EXTRA_SOURCE to dalneLixScreenSource,
        )
    }

    /**
     * This is read on first access, which happens inside createPresenter, so a bad bundle fails as
     * soon as the presenter is created.
     */
    private val info: DalneLixInfo by lazy {
        arguments?.get(EXTRA_INFO) as? DalneLixInfo
            ?: throw IllegalArgumentException(EXTRA_INFO)
    }

    /**
     * The presenter binder assigns this from createPresenter, so it must not be read before
     * binding.
     */
    @InjectPresenter
    lateinit var presenter: DalneLixPresenter

    override val title: String
        get() = "PayNewCard"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
    }

    override fun createBinding(inflater: LayoutInflater, container: FrameLayout) =
        FragmentWebviewBinding.inflate(inflater, container, false)

    /**
     * Any failure is logged and swallowed, so a malformed intent URI or one that no installed app
     * can handle leaves the page open instead of crashing. Such failures come from parseUri or
     * from startActivity.
     */
    override fun showPaymentUrl(url: String) {
        try {
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            startActivity(intent)
        } catch (ex: Exception) {
            Logger2.d(ex)
        }
    }

    /**
     * Without a request body the URL is loaded with GET. Otherwise each field is URL-encoded as
     * UTF-8 and sent in a POST body, so an md of "a b" becomes "MD=a+b".
     */
    override fun openPaymentPage(url: String, paymentRequest: PaymentResponseBody?) {
        if (paymentRequest == null) {
            binding.webView.loadUrl(url)
        } else {
            val md = "MD=${URLEncoder.encode(
                paymentRequest.md,
                Charsets.UTF_8.name()
            )}"
            val paReq = "PaReq=${URLEncoder.encode(
                paymentRequest.paReq,
                Charsets.UTF_8.name()
            )}"
            val termUrl = "TermUrl=${URLEncoder.encode(
                paymentRequest.termUrl,
                Charsets.UTF_8.name()
            )}"
            // The fields are joined in a fixed order to give "MD=...&PaReq=...&TermUrl=...".
            val data = arrayOf(md, paReq, termUrl).joinToString(separator = "&")
            binding.webView.postUrl(url, data.toByteArray())
        }
    }

    private fun setupWebView() {
        binding.title.setOnClickListener { presenter.cancelPayment() }
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
        }
        // Every state change resets the sheet to expanded, which keeps the payment page fully open
        // whenever the sheet is dragged.
        addSheetListener(object : BottomSheetController.StateListener {
            override fun onStateChanged(behavior: BottomSheetBehavior<View>, bottomSheet: View, newState: Int) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        })
        // The download starts only while the fragment still has a context.
        binding.webView.setDownloadListener { url, _, contentDisposition, _, _ ->
            context?.let { downloadFile(it, url, contentDisposition) }
        }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = when {
                url.startsWith("intent://") -> presenter.handleIntentUrl(url).let { true }
                url.contains(PAYMENT_URL_SUCCEED) -> presenter.handleSuccess().let { true }
                url.contains(PAYMENT_URL_TIMEOUT) -> presenter.handleTimeout().let { true }
                url.contains(PAYMENT_URL_FAILED) -> presenter.handleFailure(url).let { true }
                url.startsWith("bank") -> presenter.openBankUrl(url).let { true }
                else -> false
            }

            @SuppressLint("WebViewClientOnReceivedSslError")
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // The connection continues only when isSslErrorTrusted returns true; every other
                // case cancels the load.
                if (isSslErrorTrusted(error)) handler.proceed() else handler.cancel()
            }
        }
    }

    private fun downloadFile(context: Context, url: String, contentDisposition: String) {
        // The file name is taken from the Content-Disposition header and stripped of any path. For
        // example, `attachment; filename="a/b/r.pdf"; x=1` becomes `"a/b/r.pdf"`, then
        // `a/b/r.pdf`, then `r.pdf`. A header with no filename= gives "check.pdf", and a blank,
        // "." or ".." result also falls back to "check.pdf", so the file always lands directly in
        // Downloads.
        val downloadName = contentDisposition.substringAfter("filename=", "check.pdf")
            .substringBefore(";").trim().trim('"')
            .substringAfterLast('/').substringAfterLast('\\')
            .takeIf { it.isNotBlank() && it != "." && it != ".." } ?: "check.pdf"
        val downloadRequest = DownloadManager.Request(Uri.parse(url)).apply {
            setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            setTitle(downloadName)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setAllowedOverRoaming(false)
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadName)
        }
        // The request is queued and the system shows a notification once the download completes.
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.enqueue(downloadRequest)
    }

    // An untrusted server certificate is accepted only if a trust manager built from CERTIFICATES accepts it.
    @SuppressLint("WebViewClientOnReceivedSslError", "DiscouragedPrivateApi")
    private fun isSslErrorTrusted(error: SslError): Boolean {
        // Only the untrusted-issuer error is considered; expiry, host mismatch and every other
        // error are rejected at once.
        if (error.primaryError != SslError.SSL_UNTRUSTED) return false
        try {
            // The X509Certificate is read by reflection from a private field of the
            // SslCertificate. If the field is missing, the cast fails, the store cannot be parsed
            // or the certificate is rejected, an exception is thrown and the method returns false.
            val mX509Certificate: Field = error.certificate.javaClass.getDeclaredField("mX509Certificate")
            mX509Certificate.isAccessible = true
            val x509Certificate = mX509Certificate.get(error.certificate) as X509Certificate
            val keystoreInputStream = CERTIFICATES.toByteArray().inputStream()
            val tmf = createTrustManagerFactory(keystoreInputStream)
            // If the factory yields no X509TrustManager, the certificate is rejected.
            val trustedManager = tmf.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
                ?: return false
            // checkServerTrusted throws when it does not accept the one-element chain, so reaching
            // the final return means the certificate was accepted.
            trustedManager.checkServerTrusted(arrayOf(x509Certificate), "generic")
        } catch (exception: Exception) {
            return false
        }
        return true
    }

    /**
     * The keystore holds exactly one entry, "ca", which is the certificate parsed from the stream;
     * `use` closes the stream even when parsing throws.
     */
    private fun createTrustManagerFactory(caInput: InputStream): TrustManagerFactory {
        val cf = CertificateFactory.getInstance(X_509)
        val ca = caInput.use { cf.generateCertificate(it) }
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            // Loading with nulls creates an empty keystore; setCertificateEntry fails on a
            // keystore that has not been loaded.
            load(null, null)
            setCertificateEntry("ca", ca)
        }
        return TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
            init(keyStore)
        }
    }

    /**
     * Before any outcome the presenter's state is null, so collapsing only finishes the screen and
     * sends no result.
     */
    override fun onCollapsed() {
        presenter.sendResult()
    }

    /**
     * The source, info and tag are read from the arguments and passed to the presenter as a
     * KoinData parameter.
     */
    @ProvidePresenter
    fun createPresenter(): DalneLixPresenter =
        DalneLixInjection.PRESENTER.resolve {
            parametersOf(
                DalneLixPresenter.KoinData(
                    arguments?.get(EXTRA_SOURCE) as? DalneLixScreenSource
                        ?: throw IllegalArgumentException(EXTRA_SOURCE),
                    info,
                    arguments?.get(EXTRA_TAG) as? String
                        ?: throw IllegalArgumentException(EXTRA_TAG),
                )
            )
        }

}

private const val EXTRA_INFO = "extra_info"
private const val EXTRA_TAG = "extra_tag"
private const val EXTRA_SOURCE = "extra_source"
/**
 * These three paths are matched with contains, so they may appear anywhere in a URL, including
 * before a query string.
 */
private const val PAYMENT_URL_SUCCEED = "/payments/callbacks/success"
private const val PAYMENT_URL_FAILED = "/payments/callbacks/failure"
private const val PAYMENT_URL_TIMEOUT = "/payments/callbacks/timeout"
private const val X_509 = "X.509"
/**
 * createTrustManagerFactory reads this text as the certificate input for the trust store.
 */
private const val CERTIFICATES =
    "{\"keys\":[{\"keyValue\":\"-----BEGIN PUBLIC KEY-----" +
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArF8/ZhJqYKtOOeQRzAhMAxwT6cYIrxw8WBlsiXorf" +
            "awr8OGcoLnFf3H5zSv/0oDjw8ynE3C4T5Cd5BC4U8UWrf+QT0OVP2BF81pG4bwbivVMVtFTvOQwfqDSuoKP38NW5Ozjd3G" +
            "HY9xp//JEIRi4gM+FQyXBluFheNtpUICZNieljhojGa5Lym2WmZsP/goPmJ/lMNJcQ5WTHhq7CciHOWY0p5CShRTKp2+Y8kCwS4EzV" +
            "scOv5jHsc1PA+8OqVPPGhhi7kyFRyvySEq2KXL0A2MDWB5MPt9QyAnQpYhWhGZ1qIYYpvqta87y2yeTAt4rEFaPIeOwpyOu5GqNgQ" +
            "kE7wIDAQAB-----END PUBLIC KEY-----\",\"protocolVersion\":\"RSA\",\"keyExpiration\":1960710807000},{\"key" +
            "Value\":\"-----BEGIN PUBLIC KEY-----MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjFXUCIQLt7xp4NU" +
            "Et7urQHdnlHTiwEMtEpHxxxBVAzc9RjBg0s+rVLhwaeIGPths/lF9xodq60dLWOn5MQVrIA61RWHYsoZs6EQCHuJSh0hHiDlOCc5FLab" +
            "i/c7ZRFQ9Rsb19A6m06U0Sn+yGj0MofP+7W7B6Ob+9qyPgr8QNABpxALFbh/U/3fEFqECTTxqWwR7wtQgX8p8pu9875fEV2qGy1CWpU37WW" +
            "9ZkbVC6J4cr+q0XJhXX1xHj2FiD9nav7jQILRPMNpnhsvOh9N8IJAK7FDVh8wqZjcbbHzXn9iTS/T22O31JufXOSIIEYZrtfxlLrFQl/i7I5VAX" +
            "F6gZQIDAQAB-----END PUBLIC KEY-----\",\"protocolVersion\":\"RSA\",\"keyExpiration\":1960710864000}]}"
