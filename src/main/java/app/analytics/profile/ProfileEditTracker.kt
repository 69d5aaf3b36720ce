/*
 * Logs appear, hide and Ok events for a profile edit screen. The edit type picks the screen name
 * once at construction, and each log method passes one prebuilt ProfileEvents entry to track.
 */
package app.analytics.profile

import analytics.filters.ExemptEventFilter
import app.analytics2.AnalyticsTracker
import app.profile.edit.ProfileEditType

class ProfileEditTracker(type: ProfileEditType): AnalyticsTracker(ExemptEventFilter()) {
    /**
     * The when is used as a value, so every ProfileEditType needs its own branch.
     */
    private val events: ProfileEvents =
        when (type) {
            ProfileEditType.NAME -> "ProfileScreen_EditName"
            ProfileEditType.EMAIL -> "ProfileScreen_EditEmail"
        }.let { screenName -> ProfileEvents(screenName) }

    fun logAppear() {
        track(events.appearEvent)
    }

    fun logHide() {
        track(events.hideEvent)
    }

    fun logOk() {
        track(events.okEvent)
    }

    private companion object
}
