/*
 * Loads the next page of messages for each emitted conversation, driven by a pagination cursor
 * kept in the message store. For every conversation, paginationMessages calls loadMessagesPage,
 * which reads the cursor, fetches the page, saves the next cursor, attaches each message's raw
 * JSON and appends the page to the store.
 */
package app.chat

import android.text.TextUtils
import app.chat2.MessageStore
import logging.Logger2
import app.network.ResponseMapper
import app.model3.ApiClientHolder
import com.google.gson.Gson
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData
import io.reactivex.Observable
import org.json.JSONObject

fun Observable<DataConversation>.paginationMessages(): Observable<ArrayList<MessageData>> {
    val tag = "Observable.paginationMessages()"
    return Observable.defer {
        return@defer flatMap { conversation -> loadMessagesPage(tag, conversation) }
    }
}


private fun loadMessagesPage(tag: String, conversationData: DataConversation): Observable<ArrayList<MessageData>> {
    val callPagination: String = MessageStore.getInstance().getAfter()
    // An empty cursor means there is no further page, so an empty list is emitted without a
    // network call.
    if (TextUtils.isEmpty(callPagination)) {
        return Observable.just(ArrayList<MessageData>())
    }

    return ApiClientHolder.getInstance().api.getMessages(conversationData.id, callPagination)
        .map {
            if (it.meta.error != null || it.data == null) {
                throw Exception("Error load conversation by pagination: " + it.meta.error)
            }

            // The cursor advances before the page is mapped, and a missing nextAfter stores an
            // empty string, which stops the next call at the empty check.
            MessageStore.getInstance().setAfter(it.meta.nextAfter ?: "")

            val response = ResponseMapper.map(it)
            val messages = ArrayList<MessageData>()

            for (message in response.data) {
                // Match the raw JSON entry that carries the same message id
                val elem = response.sourceData.asJsonArray.find {
                    it.asJsonObject.get("id").asString == message.id
                }
                if (elem != null) {
                    val sourceJsonData = Gson().toJson(elem)
                    message.sourceJsonData = JSONObject(sourceJsonData)
                }

                messages.add(message)
            }

            MessageStore.getInstance().addMessages(messages)
            messages
        }
        .doOnError {
            // Errors are only logged here and still reach the subscriber.
            Logger2.debug(tag, (it.toString()))
        }
}
