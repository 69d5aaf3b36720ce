/*
 * Reports phone-screen actions to analytics by passing an AuthPhoneEvent to the inherited track.
 */
package auth.phone

import analytics.AnalyticsData
import app.analytics2.AnalyticsTracker

class AuthPhonePresenter2 : AnalyticsTracker() {

    fun onLoaded() {
        track(AuthPhoneEvent.LOADED)
    }

    fun onBackPressed() {
        track(AuthPhoneEvent.BACK)
    }

    fun onSkipClicked() {
        track(AuthPhoneEvent.SKIP)
    }

    fun onSendCodeClicked() {
        track(AuthPhoneEvent.SEND_CODE)
    }

    fun onSupportClicked() {
        track(AuthPhoneEvent.SUPPORT)
    }

    /**
     * Only send failures carry extra data: the message under "error" and the code under
     * "errorCode".
     */
    fun onSendFailed(errorMessage: String, errorCode: Int) {
        track(
            AuthPhoneEvent.SEND_FAILED, AnalyticsData()
                .putString("error", errorMessage)
                .putNumber("errorCode", errorCode)
        )
    }

    companion object
}
