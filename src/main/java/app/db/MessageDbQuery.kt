package app.db

import io.zaldara.cqandroid_lib.network.responses.messages.MessageData

/**
 * Reads the messages kept locally for a conversation.
 */
object MessageDbQuery {
    fun getMessages(conversationId: String): List<MessageData> = FailedMessageStore.ofConversation(conversationId)
}
