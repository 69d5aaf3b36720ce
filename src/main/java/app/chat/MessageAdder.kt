package app.chat

import app.chat2.ConversationStore
import app.chat2.MessageStore
import logging.Logger2
import app.model3.ApiClientHolder
import app.rx.conversations.getConversations
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.zaldara.cqandroid_lib.network.responses.conversation.ConversationResponse
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData
import io.reactivex.Observable

object MessageAdder {

    @JvmStatic
    fun <T> addNewMessage(
        observable: Observable<T>,
        message: MessageData,
    ): Observable<MessageData> = Observable.defer {
        addNewMessageSource(
            observable,
            message,
            "Observable.addNewMessage()"
        )
    }

    private fun <T> addNewMessageSource(
        observable: Observable<T>,
        message: MessageData,
        tag: String,
    ): Observable<MessageData> = observable.flatMap {
        addMessageToConversations(message, tag, it)
    }

    /**
     * Only the first conversation list is used. The message is emitted unchanged after the cached
     * conversation has been updated.
     */
    private fun addMessageToConversations(
        message: MessageData,
        tag: String,
        o: Any?,
    ): Observable<MessageData> = Observable.just(true).getConversations()
        .take(1)
        .doOnNext { list -> updateConversationWithMessage(message, list) }
        .doOnError { error -> logAddError(tag, error) }
        .flatMap { list -> emitMessage(message, list) }

    private fun updateConversationWithMessage(
        message: MessageData,
        conversations: ArrayList<DataConversation>,
    ) {
        // The conversation is matched by id only.
        val conversation = conversations.firstOrNull { c -> c.id == message.conversation }
        if (conversation != null) {
            // Обновляем беседу, только если это сообщение ещё не последнее в ней
            if (conversation.partLast == null || conversation.partLast.id != message.id
                    && conversation.partLast.id != message.randomId
                    && conversation.partLast.randomId != message.id
                    && conversation.partLast.randomId != message.randomId
            ) {
                // The unread count grows only outside the open conversation. For example, an
                // unread count of 2 in a background conversation becomes 3, while in the open one
                // it stays 2.
                conversation.setUnreadPartsCount(
                    if (ConversationStore.getInstance().getCurrentConversationId()
                    == conversation.id
                    ) conversation.getUnreadPartsCount()
                    else conversation.unreadPartsCount.toInt() + 1
                )
                // Only the typed parts count is raised. parts_count in the raw JSON is left as it
                // was.
                conversation.setPartsCount(conversation.partsCount.toInt() + 1)
                conversation.setLastUpdate(message.created)
                conversation.setLastAdmin(message.messageFrom)
                conversation.setPartLast(message)
                val sourceJsonData: JsonObject? = conversation.sourceJsonData
                if (sourceJsonData != null) {
                    sourceJsonData.remove("part_last")
                    sourceJsonData.add(
                        "part_last",
                        JsonParser().parse(message.sourceJsonData.toString())
                    )
                    sourceJsonData.remove("last_admin")
                    sourceJsonData.add(
                        "last_admin",
                        JsonParser().parse(Gson().toJson(message.messageFrom))
                    )
                    conversation.setSourceJsonData(sourceJsonData)
                }
                ConversationStore.getInstance()
                    .replaceConversation(message.conversation, conversation)
            }
        } else {
            // A conversation that is not cached is fetched and added in the background. Fetch
            // errors are dropped, and no counts are changed for this message.
            ApiClientHolder.getInstance().chatApi
                .getConversation(message.getConversation())
                .doOnNext { response -> cacheConversation(response) }
                .doOnError { error -> ignoreFetchError(error) }
                .subscribe()
        }
        // This runs whether the conversation was found, updated, skipped or fetched.
        MessageStore.getInstance().replacePendingMessage(message)
    }

    private fun cacheConversation(response: ConversationResponse?) {
        val dataConversation = response!!.data
        ConversationStore.getInstance().addConversation(dataConversation)
    }

    private fun ignoreFetchError(error: Throwable?) {}

    private fun logAddError(tag: String, error: Throwable) {
        Logger2.error(tag, error.toString())
    }

    private fun emitMessage(
        message: MessageData,
        list: ArrayList<DataConversation>,
    ): Observable<MessageData> = Observable.just(message)
}
