/*
 * Passes CodedItem data to OneSignal as tags in JSON form and sets the OneSignal external user id
 * on ValueItem. All other subtypes are ignored.
 */
package analytics3

import analytics.AnalyticsData
import app.analytics.ext.getAnalyticsUser
import app.common.Labeled
import app.events3.EventDispatcher
import com.onesignal.OneSignal
import logging.BaseEventLogger

class OneSignalAnalytics(logger: EventDispatcher) : BaseEventLogger(logger) {
    private val name = "OneSignal"
    
    override val tag: String
        get() = name
    
    override fun onEvent(event: Labeled, data: AnalyticsData) {
        when (event) {
            is Labeled.CodedItem -> {
                OneSignal.sendTags(data.toJson())
            }
            is Labeled.ValueItem -> {
                val analyticsUser = data.getAnalyticsUser()
                // The id is set even for an anonymous user.
                OneSignal.setExternalUserId(analyticsUser.user.id)
            }
            else -> {}
        }
    }
}
