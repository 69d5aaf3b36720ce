package app.chat

import app.chat2.MessageStore
import model.MessageStatus
import io.zaldara.cqandroid_lib.network.responses.base.NetworkResponse
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData
import io.reactivex.Observable
import logging.Logger2
import app.util.ConversationWrapper
import app.model3.ApiClientHolder
import com.google.gson.JsonObject
import java.util.Locale

/**
 * MessageUpdater handles write/update operations on MessageData.
 * Each function follows the same pattern:
 *   Observable.defer { start X(messageData, it) }
 * where `it` is the string emitted upstream (a conversation id or a message id).
 */

// --- updateConversationMessage ---
/**
 * Sets the emitted conversation id on the message, marks the status in its source JSON as loaded
 * and saves it.
 */
fun Observable<String>.updateConversationMessage(message: ConversationWrapper<MessageData?>): Observable<String> = Observable.defer<String> { startConversationUpdate(message) }

/**
 * Each emitted conversation id updates the same wrapped message in place, so a later id replaces
 * the conversation set by an earlier one.
 */
private fun Observable<String>.startConversationUpdate(messageData: ConversationWrapper<MessageData?>): Observable<String> = flatMap {
        updateAndSaveMessage(messageData, it)
    }

/**
 * A null message is skipped. The conversation id is still emitted so the chain continues.
 */
private fun updateAndSaveMessage(messageData: ConversationWrapper<MessageData?>, conversationId: String): Observable<String> {
    val data = messageData.value
    if (data != null) {
        data.conversation = conversationId
        val jsonData = data.sourceJsonData
        jsonData?.let {
            // The old status is removed before the new one is put, so the key holds only the
            // lowercase LOADED name, for example "loaded".
            if (it.has("status")) {
                it.remove("status")
            }
            it.put("status", MessageStatus.LOADED.name.lowercase(Locale.getDefault()))
        }
        // The JSON is written back as read, so a message without source JSON keeps none.
        data.apply { sourceJsonData = jsonData }
        MessageStore.getInstance().updateMessage(data)
    }
    return Observable.just(conversationId)
}

// --- updateMessage ---
/**
 * Sets the emitted conversation id on the message and saves it.
 */
fun Observable<String>.updateMessage(message: ConversationWrapper<MessageData?>): Observable<String> = Observable.defer<String> { startMessageUpdate(message) }

private fun Observable<String>.startMessageUpdate(messageData: ConversationWrapper<MessageData?>): Observable<String> = flatMap {
        saveMessage(messageData, it)
    }

/**
 * A null message is skipped. The id is passed on either way.
 */
private fun saveMessage(messageData: ConversationWrapper<MessageData?>, conversationId: String): Observable<String> {
    val data = messageData.value
    if (data != null) {
        data.conversation = conversationId
        MessageStore.getInstance().updateMessage(data)
    }
    return Observable.just(conversationId)
}

// --- updateStatusMessage ---
/**
 * Update specific message status and then save it.
 */
fun Observable<String>.updateStatusMessage(message: ConversationWrapper<MessageData?>, status: String): Observable<String> = Observable.defer<String> { startStatusUpdate(message, status) }

/**
 * take(1) completes after the first saved status, so later upstream ids are ignored. doOnError
 * only logs, and the error still reaches the subscriber.
 */
private fun Observable<String>.startStatusUpdate(messageData: ConversationWrapper<MessageData?>, status: String): Observable<String> = flatMap {
        saveStatusMessage(messageData, status, it)
    }
    .doOnError { logThrowable(it) }
    .take(1)

private fun saveStatusMessage(messageData: ConversationWrapper<MessageData?>, status: String, conversationId: String): Observable<String> {
    val data = messageData.value
    if (data != null) {
        // Only the status field changes here. The emitted id is not written to the message.
        data.status = status
        MessageStore.getInstance().updateMessage(data)
    }
    return Observable.just(conversationId)
}

private fun logThrowable(throwable: Throwable) = Logger2.error("",  throwable.toString())

// --- updateAutoReplay ---
/**
 * Sends the "replied" flag for each emitted message id to the backend
 * and emits whether the response status was 200.
 */
fun Observable<String>.updateAutoReplay(messageId: String, replay: Boolean): Observable<Boolean> = Observable.defer<Boolean> { startAutoReplayUpdate(replay) }

private fun Observable<String>.startAutoReplayUpdate(replay: Boolean): Observable<Boolean> = flatMap {
        sendAutoReplayRequest(replay, it)
    }

/**
 * The body looks like {"replied": true}. The result is true only for status 200, and take(1) stops
 * after the first response.
 */
private fun sendAutoReplayRequest(replay: Boolean, messId: String): Observable<Boolean> {
    val body = JsonObject()
    body.addProperty("replied", replay)
    return ApiClientHolder.getInstance()
        .api
        .setAutoReply(messId, body)
        .take(1)
        .map { isSuccessful(it) }
}

private fun isSuccessful(networkResponse: NetworkResponse): Boolean = networkResponse.status == 200

// --- updateAutoReplayLoading ---
/**
 * Sets the loading flag in the metadata of the stored message for each emitted message id.
 */
fun Observable<String>.updateAutoReplayLoading(loading: Boolean): Observable<String> = Observable.defer<String> { startAutoReplayLoading(loading) }

private fun Observable<String>.startAutoReplayLoading(loading: Boolean): Observable<String> = flatMap {
        setAutoReplayLoadingFor(loading, it)
    }

private fun Observable<String>.setAutoReplayLoadingFor(loading: Boolean, messageId: String): Observable<String> {
    // The stored message is updated in a separate subscription; the id is passed on right away.
    Observable.just(messageId).getMessage(messageId)
        .take(1)
        .doOnNext { setLoadingState(loading, it) }
        .subscribe({ }, { logThrowable(it) })
    return Observable.just(messageId)
}

/**
 * The message is saved even when it has no metadata. In that case only the loading flag is left
 * unset.
 */
private fun setLoadingState(loading: Boolean, messageDataConversationWrapper: ConversationWrapper<MessageData?>) {
    val messageData = messageDataConversationWrapper.value
    if (messageData != null) {
        val metaData = messageData.messageMetaData
        if (metaData != null) {
            metaData.setLoading(loading)
        }

        MessageStore.getInstance().updateMessage(messageData)
    }
}

// --- updateAutoReplayLocal ---
/**
 * Saves the given message for each emitted message id.
 */
fun Observable<String>.updateAutoReplayLocal(value: MessageData): Observable<String> = Observable.defer<String> { startAutoReplayLocal(value) }

private fun Observable<String>.startAutoReplayLocal(value: MessageData): Observable<String> = flatMap {
        saveLocalAutoReplay(value, it)
    }

/**
 * The same given message is saved once per emitted id. The id is not applied to it.
 */
private fun saveLocalAutoReplay(value: MessageData, messageId: String): Observable<String> {
    MessageStore.getInstance().updateMessage(value)
    return Observable.just(messageId)
}
