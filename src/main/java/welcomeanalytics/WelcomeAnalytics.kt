/*
 * Sends three onboarding events through AnalyticsTracker.track, each named by the label of a
 * private enum value. Only the error event carries data: the error text under error and the
 * ErrorType's name under error_type.
 */
package welcomeanalytics

import analytics.AnalyticsData
import app.analytics2.AnalyticsTracker
import app.common.Labeled
import app.ui.insets.ErrorType

/** Events of the onboarding screen. */
class WelcomeAnalytics : AnalyticsTracker() {

    fun trackScreenShown() = track(WelcomeEvent.SHOWN)

    fun trackPickAddressClicked() = track(WelcomeEvent.PICK_ADDRESS)

    fun trackError(error: String, type: ErrorType) = track(
        WelcomeEvent.ERROR,
        AnalyticsData().putString("error", error).putString("error_type", type.name)
    )

    private enum class WelcomeEvent(override val label: String) : Labeled.TitledItem {
        SHOWN("Welcome_Shown"),
        PICK_ADDRESS("Welcome_Pick_Address"),
        ERROR("Welcome_Error")
    }
}
