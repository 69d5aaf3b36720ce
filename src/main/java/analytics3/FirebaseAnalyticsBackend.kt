/*
 * Sends TitledItem events to Firebase Analytics as named events, with the data converted by the
 * imported toBundle. On ValueItem it sets the Firebase user id, and all other subtypes are
 * ignored. FirebaseAnalytics.getInstance(context) is looked up on each call rather than stored.
 */
package analytics3

import analytics.AnalyticsData
import android.content.Context
import app.analytics.ext.getAnalyticsUser
import app.common.Labeled
import app.events3.EventDispatcher
import app.ui.insets.toBundle as mapTo
import com.google.firebase.analytics.FirebaseAnalytics
import logging.BaseEventLogger

class FirebaseAnalyticsBackend(private val context: Context, logger: EventDispatcher) : BaseEventLogger(logger) {
    private val name = "Firebase"
    
    override val tag: String
        get() = name
    
    override fun onEvent(event: Labeled, data: AnalyticsData) {
        when (event) {
            is Labeled.TitledItem -> FirebaseAnalytics.getInstance(context)
                .logEvent(event.label, data.mapTo())
            is Labeled.ValueItem -> {
                val analyticsUser = data.getAnalyticsUser()
                // The id is set even when the user is anonymous.
                FirebaseAnalytics.getInstance(context).setUserId(analyticsUser.user.id)
            }
            else -> {}
        }
    }
}
