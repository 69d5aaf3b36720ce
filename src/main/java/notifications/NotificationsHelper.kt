package notifications

import android.app.NotificationManager
import android.content.Context
import app.model3.ApiClientHolder

/**
 * Removes the shown notifications of a conversation; they are posted with the conversation id
 * as their tag.
 */
class NotificationsHelper private constructor() {

    fun clearNotifications(conversationId: String) {
        val manager = ApiClientHolder.getInstance().context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.activeNotifications
            .filter { it.tag == conversationId }
            .forEach { manager.cancel(it.tag, it.id) }
    }

    companion object {
        private val instance = NotificationsHelper()

        @JvmStatic
        fun getInstance(): NotificationsHelper = instance
    }
}
