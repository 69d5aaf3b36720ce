/*
 * Presenter for a scheduling view that forwards loading, confirmation, close and join-link events
 * to the attached view, and does nothing when no matching view is attached.
 */
package zaldara.calendly

import zaldara.calendly.view.CalendlyView
import zaldara.mvp.MvpPresenter
import org.json.JSONObject

class CalendlyPresenter : MvpPresenter() {

    fun dismissView() {
        calendlyView?.close()
    }

    /**
     * Yields the attached view only when it is a CalendlyView, and null otherwise.
     */
    override val calendlyView: CalendlyView?
        get() = if (view != null && view is CalendlyView) {
            view as CalendlyView
        } else {
            null
        }

    fun showLoading() {
        calendlyView?.showLoading()
    }

    /**
     * For example, joinUrl "u" and signature "s" give {"url":"u","utm":{"utmContent":"s"}}. An
     * empty signature leaves out the utm key.
     */
    fun openJoinUrl(joinUrl: String, signature: String) {
        val joinData = JSONObject()
        joinData.put("url", joinUrl)
        if (signature.isNotEmpty()) {
            val signatureData = JSONObject()
            signatureData.put("utmContent", signature)
            joinData.put("utm", signatureData)
        }
        calendlyView?.hideLoading()
        calendlyView?.showJoinData(joinData.toString())
    }

    fun showConfirmation() {
        calendlyView?.hideLoading()
        calendlyView?.showConfirmation()
    }

}
