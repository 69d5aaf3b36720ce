/*
 * Forwards only error-priority logs to Crashlytics, adding the tag as a log line and recording the
 * throwable, or an Exception wrapping the message when none is given.
 */
package app.core

import android.util.Log
import app.session.SessionStore
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger2
import java.security.MessageDigest

class CrashReportingTree(
    private val localRepository: SessionStore,
) : Logger2.Tree() {

    override fun isLoggable(tag: String?, priority: Int): Boolean =
        priority == Log.ERROR

    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        if (priority == Log.ERROR) {
            val authToken = localRepository.authToken
            FirebaseCrashlytics.getInstance().apply {
                tag?.let { log(it) }
                // An empty token skips setUserId; otherwise the ID is the SHA-256 hex digest of
                // the token, 64 lowercase characters, so a byte 0x0a becomes 0a.
                if (authToken.isNotEmpty()) setUserId(userIdFor(authToken))
                recordException(throwable ?: Exception(message))
            }
        }
    }

    private fun userIdFor(authToken: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest(authToken.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
