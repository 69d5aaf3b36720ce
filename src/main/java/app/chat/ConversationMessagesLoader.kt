/*
 * Fetches the server message list for each conversation emitted upstream and emits one
 * ConversationWrapper per response. A missing meta or an error in meta is logged and yields a
 * wrapper with a null value, not a stream error. Otherwise the paging cursor and the mapped
 * response go into MessageStore. Before that, the locally stored messages of that conversation are
 * deleted through MessageDbQuery and MessageDbWriter.
 */
package app.chat

import app.chat2.MessageStore
import app.db.MessageDbQuery
import app.db.MessageDbWriter
import logging.LogReporter
import app.model3.ApiClientHolder
import app.network.ResponseMapper
import app.util.ConversationWrapper
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation
import io.zaldara.cqandroid_lib.network.responses.messages.MessagesResponse
import io.reactivex.Observable

object ConversationMessagesLoader {

    @JvmStatic
    fun getMessages(
        output: Observable<DataConversation>,
    ): Observable<ConversationWrapper<MessagesResponse>> = Observable.defer {
        // Errors from chatApi.getMessages are not caught here and end the returned stream.
        output.flatMap { dc -> loadMessagesOf(dc) }
    }

    private fun loadMessagesOf(
        dc: DataConversation,
    ): Observable<ConversationWrapper<MessagesResponse>> =
        ApiClientHolder.getInstance().chatApi
            .getMessages(dc.id)
            .flatMap { miss -> handleMessagesResponse(dc, miss) }

    private fun handleMessagesResponse(
        dc: DataConversation,
        messageResponse: MessagesResponse,
    ): Observable<ConversationWrapper<MessagesResponse>> {
        val wrapper: ConversationWrapper<MessagesResponse> = when {
            messageResponse.meta == null -> {
                LogReporter.report(
                    "",
                    "Error Get messages: messageResponse.meta is NULL"
                )
                ConversationWrapper(null)
            }
            messageResponse.meta.error != null -> {
                LogReporter.report(
                    "",
                    "Error Get messages: " + messageResponse.meta.error
                )
                ConversationWrapper(null)
            }
            else -> {
                if (messageResponse.meta != null) {
                    // The cursor is overwritten only when the server sends one; otherwise the
                    // previous value stays in MessageStore.
                    if (messageResponse.meta.nextAfter != null) {
                        MessageStore.getInstance().setAfter(messageResponse.meta.nextAfter)
                    }
                }
                val mappedResponse = ResponseMapper.map(messageResponse)
                // Local rows for this conversation are deleted only on a successful response,
                // before the new response is published.
                val flagMessages = MessageDbQuery.getMessages(dc.getId())
                if (flagMessages.isNotEmpty()) {
                    MessageDbWriter.deleteMessages(flagMessages)
                }
                MessageStore.getInstance().setMessagesResponse(mappedResponse)
                ConversationWrapper(mappedResponse)
            }
        }
        return Observable.just(wrapper)
    }
}
