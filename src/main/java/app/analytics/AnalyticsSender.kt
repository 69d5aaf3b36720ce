/*
 * Sends the support chat's opened and message-sent events through the inherited track, each under
 * its enum label.
 */
package app.analytics

import app.analytics2.AnalyticsTracker
import app.common.Labeled

/**
 * The support chat's analytics events.
 */
class AnalyticsSender : AnalyticsTracker() {

    fun trackChatOpened() = track(SupportChatEvent.OPENED)

    fun trackMessageSent() = track(SupportChatEvent.MESSAGE_SENT)

    private enum class SupportChatEvent(override val label: String) : Labeled.TitledItem {
        OPENED("Support_Chat_Opened"),
        MESSAGE_SENT("Support_Chat_Message_Sent")
    }
}
