/*
 * Decides the outcome of the payment sheet. On first attach it logs start to analytics and asks
 * the view to open the payment page. Each WebView callback then records analytics, sets state to a
 * PaymentOption and calls sendResult. sendResult finishes through the router and, if state is set,
 * sends it under tag.
 */
package com.talvovan.webview.pay

import app.payment7.DalneLixAnalytics

import android.net.Uri

import io.reactivex.disposables.Disposable

import moxy.InjectViewState
import moxy.MvpPresenter

import app.navigation4.Router

import payment.R

import app.payment3.PaymentOption

import app.payment6.PaymentView

import ru.pridanor.core.data.model.dto.DalneLixInfo
import ru.pridanor.core.utils.TextContainer

@InjectViewState
internal class DalneLixPresenter(
    private val tag: String,
    private val info: DalneLixInfo,
    private val analyticsSender: DalneLixAnalytics,
    private val navigator: Router,
) : MvpPresenter<PaymentView>() {

    private var disposable: Disposable? = null
    private var state: PaymentOption? = null

    private fun showError(errorMessage: String?) {
        analyticsSender.onFailed(errorMessage)
    }

    override fun destroyView(view: PaymentView) {
        super.destroyView(view)
        disposable?.dispose()
    }

    fun cancelPayment() {
        analyticsSender.onCancelled()
        state = PaymentOption.DefaultOption
        sendResult()
    }

    /**
     * An intent URL is handed to the view to launch and is also counted as a saved-card result
     * right away.
     */
    fun handleIntentUrl(url: String) {
        viewState.showPaymentUrl(url)
        state = PaymentOption.SavedCard(true)
        sendResult()
    }

    fun handleSuccess() {
        analyticsSender.onPaid()
        state = PaymentOption.SavedCard(true)
        sendResult()
    }

    fun handleTimeout() {
        analyticsSender.onTimeout()
        state = PaymentOption.EmptyOption
        sendResult()
    }

    fun sendResult() {
        navigator.finish()
        state?.let { navigator.sendResult(tag, it) }
    }

    fun openBankUrl(url: String) {
        viewState.showPaymentUrl(url)
    }

    /**
     * A failure shows the "message" query parameter, or a fallback string if there is none, and
     * then reloads the payment page so the user can retry. State stays unchanged and the sheet
     * remains open; for example, "?message=Declined" shows "Declined".
     */
    fun handleFailure(url: String) {
        val errorMessage = Uri.parse(url).getQueryParameter("message")
        if (errorMessage != null) {
            navigator.showMessage(TextContainer.StringTextContainer(errorMessage))
            showError(errorMessage)
        } else {
            navigator.showMessage(TextContainer.ResContainer(R.string.payment_accept_error))
            showError(null)
        }
        viewState.openPaymentPage(info.getUrl().orEmpty(), info.getRequestBody())
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        analyticsSender.onStart()
        viewState.openPaymentPage(info.getUrl().orEmpty(), info.getRequestBody())
    }

    data class KoinData(
        val source: DalneLixScreenSource,
        val info: DalneLixInfo,
        val tag: String,
    )
}
