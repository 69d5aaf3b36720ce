/*
 * Tracks the email edit screen through one method per event, each passing a constant to the base
 * track call. The tracker is built with an AllowListFilter over emailEditEvents, and that list
 * holds only the start and saved events. Only trackSaveFailed sends extra data.
 */
package emailedit

import analytics.AnalyticsData
import app.analytics.ext.withError
import analytics.filters.AllowListFilter
import app.analytics2.AnalyticsTracker
import emailedit.EmailEditEvent.EMAIL_EDIT_SCREEN_CANCELED
import emailedit.EmailEditEvent.EMAIL_EDIT_SCREEN_SAVED
import emailedit.EmailEditEvent.EMAIL_EDIT_SCREEN_SAVE_CLICKED
import emailedit.EmailEditEvent.EMAIL_EDIT_SCREEN_SAVE_FAILED
import emailedit.EmailEditEvent.EMAIL_EDIT_SCREEN_START

internal class EmailEditTracker : AnalyticsTracker(AllowListFilter(emailEditEvents)) {

    fun trackCancel() {
        track(EMAIL_EDIT_SCREEN_CANCELED)
    }

    fun trackSaveClicked() {
        track(EMAIL_EDIT_SCREEN_SAVE_CLICKED)
    }

    fun trackSaveFailed(code: Int, message: String) {
        // The error goes into a fresh AnalyticsData; withError takes the message first and then
        // the code.
        track(EMAIL_EDIT_SCREEN_SAVE_FAILED, AnalyticsData().withError(message, code))
    }

    fun trackSaved() {
        track(EMAIL_EDIT_SCREEN_SAVED)
    }

    fun trackStart() {
        track(EMAIL_EDIT_SCREEN_START)
    }
}
