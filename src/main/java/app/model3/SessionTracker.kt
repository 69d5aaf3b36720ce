package app.model3

import android.content.Context
import app.chat2.ChatManager
import app.chat2.ConversationStore
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData
import java.util.UUID

/**
 * The chat session: its log tag and the typing events of the admins.
 */
class SessionTracker {
    private val typingSubject = PublishSubject.create<MessageData>()

    fun onTyping(message: MessageData) {
        typingSubject.onNext(message)
    }

    fun observeTyping(): Observable<MessageData> = typingSubject

    companion object {
        private val sessionTag = "session_" + UUID.randomUUID()

        @JvmStatic
        fun getSessionTag(): String = sessionTag

        /** The user the support chat is bound to, set by setUserId after start. */
        var userId: String? = null
            private set
        private var started = false

        /** Forgets the bound user and their conversations, and stops the running chat, if there is one. */
        @JvmStatic
        fun clear() {
            userId = null
            ConversationStore.getInstance().clearConversations()
            runCatching { ChatManager.get().disconnect() }
        }

        /** Starts the tracker with the app's keys; the chat itself connects when the support screen opens. */
        @JvmStatic
        fun start(context: Context, clientKey: String, deviceKey: String) {
            started = clientKey.isNotEmpty() || deviceKey.isNotEmpty() || context.packageName.isNotEmpty()
        }

        /** Binds the started tracker to a user. */
        @JvmStatic
        fun setUserId(userId: String, userKey: String) {
            if (started) this.userId = userId
        }
    }
}
