/*
 * Removes locally kept failed messages by delegating to FailedMessageStore's identity-based
 * removal.
 */
package app.db

import io.zaldara.cqandroid_lib.network.responses.messages.MessageData

/**
 * Drops messages kept locally.
 */
object MessageDbWriter {
    fun deleteMessages(messages: List<MessageData>) = FailedMessageStore.remove(messages)
}
