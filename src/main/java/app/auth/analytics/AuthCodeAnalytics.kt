/*
 * Reports auth-code screen and sign-in events through the inherited tracker. Most events are
 * tracked by name alone. Only the two error events attach data, built from the phone given at
 * construction plus the error code. trackAuthentication instead sends a pair of values describing
 * the current moment.
 */
package app.auth.analytics

import analytics.AnalyticsData
import analytics.toNumberPair
import analytics.toStringPair
import app.analytics2.AnalyticsTracker
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class AuthCodeAnalytics(
    private val phone: String
) : AnalyticsTracker() {

    companion object {
        private val formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME
    }

    private fun baseParams() = AnalyticsData().putString("phone", phone)

    fun trackAuthenticated() {
        track(AuthEvent.AUTHENTICATED)
    }

    fun trackSignedUp() {
        track(AuthEvent.SIGNED_UP)
    }

    fun trackAppear() {
        track(AuthCodeEvent.APPEAR)
    }

    fun trackBack() {
        track(AuthCodeEvent.BACK)
    }

    fun trackCorrectCode() {
        track(AuthCodeEvent.CORRECT_CODE)
    }

    fun trackEnteredCode() {
        track(AuthCodeEvent.ENTERED_CODE)
    }

    fun trackSendingCodeError(errorCode: Int) {
        track(
            AuthCodeEvent.ERROR_SENDING_CODE,
            baseParams().putNumber("errorCode", errorCode)
        )
    }

    fun trackValidatingCodeError(errorCode: Int) {
        track(
            AuthCodeEvent.ERROR_VALIDATING_CODE,
            baseParams().putNumber("errorCode", errorCode)
        )
    }

    fun trackResend() {
        track(AuthCodeEvent.RESEND)
    }

    /**
     * Both values come from one Instant, so they agree. epochSecond drops the fraction of a
     * second, while the ISO local date-time text is formatted in UTC without an offset and keeps
     * any nonzero fraction.
     */
    fun trackAuthentication() {
        val zoneId = ZoneId.of("UTC")
        val timestamp = Instant.now()
        val date = formatter.format(timestamp.atZone(zoneId))
        trackEvents(
            "authentication_timestamp".toNumberPair(timestamp.epochSecond),
            "authentication_date".toStringPair(date)
        )
    }

}
