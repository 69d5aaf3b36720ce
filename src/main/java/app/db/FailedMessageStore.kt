package app.db

import io.zaldara.cqandroid_lib.network.responses.messages.MessageData
import java.util.concurrent.ConcurrentHashMap

/**
 * The messages that failed to send, kept locally with the file an attachment came from, until
 * the conversation is loaded again from the server.
 */
object FailedMessageStore {
    private val failed = ConcurrentHashMap<String, Pair<MessageData, String?>>()

    @JvmStatic
    @JvmOverloads
    fun save(message: MessageData, filePath: String? = null) {
        failed[message.randomId?.takeIf { it != "0" } ?: message.id] = message to filePath
    }

    internal fun ofConversation(conversationId: String): List<MessageData> =
        failed.values.map { it.first }.filter { it.conversation == conversationId }

    internal fun remove(messages: List<MessageData>) {
        failed.values.removeIf { entry -> messages.any { it === entry.first } }
    }
}
