/*
 * sendMessage posts each emitted message's conversation and body to the API. If the reply carries
 * no error, the stored conversation gets this message as its last part, along with matching JSON
 * fields. The message then takes the server id and loaded status and is saved. An error reply, or
 * a thrown error, marks the message with warning status and saves it to both the message store and
 * the failed-message store.
 */
package app.chat

import app.chat2.ConversationStore
import app.chat2.MessageStore
import app.model3.ApiClientHolder
import model.MessageStatus
import app.db.FailedMessageStore
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData
import io.zaldara.cqandroid_lib.network.responses.reply.ReplyResponse
import io.reactivex.Observable
import com.google.gson.JsonParser
import java.util.Locale

/**
 * MessageSender handles sending operations on MessageData.
 * Public extension functions:
 *   Observable<MessageData>.sendMessage() - sends a message to the server
 */

// --- markMessageFailed ---
private fun markMessageFailed(data: MessageData): MessageData {
    val messageData = data
    data.apply {
        // The status is stored as the lowercase enum name, lowercased with the device's default
        // locale.
        status = MessageStatus.WARNING.name.lowercase(Locale.getDefault())
        MessageStore.getInstance().updateMessage(messageData)
        FailedMessageStore.save(messageData)
    }

    return messageData
}

// --- sendMessage ---
fun Observable<MessageData>.sendMessage(): Observable<MessageData> = Observable.defer<MessageData> { startSendMessage() }

private fun Observable<MessageData>.startSendMessage(): Observable<MessageData> = flatMap {
        postMessage(it)
    }

private fun postMessage(messageData: MessageData): Observable<MessageData> = ApiClientHolder.getInstance()
        .api
        .sendMessage(messageData.conversation, messageData.body, true, "")
        .flatMap { handleSendResponse(messageData, it) }
        .doOnError { handleSendError(messageData, it) }

private fun handleSendResponse(messageData: MessageData, replyResponse: ReplyResponse): Observable<MessageData> {
    val message = messageData
    // A null meta error counts as success. On failure the message is still emitted (see the return
    // below), with warning status instead of an error.
    if (replyResponse.meta.error == null) {
        val conversation = ConversationStore.getInstance().findConversation(message.conversation)
        conversation?.apply {
            this.partLast = message
            this.lastUpdate = message.created

            // The conversation's JSON changes only when it has source JSON. Its part_last is
            // removed even when the message has no JSON to put back.
            sourceJsonData?.let {
                with(it) {
                    if (has("part_last")) {
                        this.remove("part_last")
                    }
                    message.sourceJsonData?.let {
                        // The message JSON is re-parsed from its string form, so the conversation
                        // gets its own object rather than sharing the message's.
                        add("part_last", JsonParser().parse(it.toString()).asJsonObject)
                        this@apply.sourceJsonData = this
                    }
                    // A null or negative parts count leaves any existing parts_count as it is.
                    // Otherwise it is written as a string.
                    partsCount?.takeIf { it >= 0 }?.let {
                        if (has("parts_count")) {
                            remove("parts_count")
                        }
                        addProperty("parts_count", "${it}")
                    }
                    if (has("last_update")) {
                        remove("last_update")
                    }
                    addProperty("last_update", this@apply.lastUpdate)
                }
            }
            // The conversation is replaced even when it had no source JSON.
            ConversationStore.getInstance().replaceConversation(message.conversation, this)
        }
        message.apply {
            // The server-assigned id replaces the local one, both on the field and in the
            // message's JSON.
            id = replyResponse.data.id
            status = MessageStatus.LOADED.name.lowercase(Locale.getDefault())
            var jsonData = sourceJsonData

            with(jsonData) {
                if (has("status")) {
                    remove("status")
                }
                put("status", MessageStatus.LOADED.name.lowercase(Locale.getDefault()))
            }

            with(jsonData) {
                if (has("id")) {
                    remove("id")
                }
                put("id", replyResponse.data.id)
            }
            sourceJsonData = jsonData
            MessageStore.getInstance().updateMessage(message)
        }
    } else {
        markMessageFailed(message)
    }
    return Observable.just(message)
}

/**
 * doOnError only adds the failure marking; the throwable still reaches the subscriber afterwards.
 */
private fun handleSendError(messageData: MessageData, throwable: Throwable) {
    markMessageFailed(messageData)
}
