package webviewcontract

import android.net.Uri
import app.navigation3.ViewState
import moxy.MvpView

/** The in-app web page screen as its presenter drives it. */
interface InAppWebViewView : MvpView {
    fun showScreenState(state: ViewState)
    fun openUrl(url: String)
    fun dialPhone(telUrl: Uri)
    fun onClose()
}
