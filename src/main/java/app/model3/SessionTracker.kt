package app.model3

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
    }
}
