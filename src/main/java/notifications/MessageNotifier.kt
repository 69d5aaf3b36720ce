package notifications

import models.NewMessage

/**
 * Turns an incoming message into a NewMessage and hands it to NewMessageNotifier, which
 * announces each id once.
 */
class MessageNotifier private constructor() {

    fun onNewMessage(
        id: String,
        from: String,
        text: String,
        conversationId: String,
        sentVia: String?,
        conversationType: String?,
        avatar: String?,
        payload: String?,
    ) {
        NewMessageNotifier.getInstance().onNewMessage(NewMessage(id, from, text, conversationId, sentVia, conversationType))
    }

    companion object {
        private val instance = MessageNotifier()

        @JvmStatic
        fun getInstance(): MessageNotifier = instance
    }
}
