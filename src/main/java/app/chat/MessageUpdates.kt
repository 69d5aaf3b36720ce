/*
 * Maps each upstream item onto the store's updated-message stream, merging the results.
 */
package app.chat

import app.chat2.MessageStore
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData
import io.reactivex.Observable

fun <T> Observable<T>.onUpdateMessage(): Observable<MessageData> = Observable.defer {
    return@defer flatMap {
        // Each wrapper's value is cast to MessageData, and a value of any other type fails the
        // stream.
        loadUpdatedMessages()
            .map { wrapper -> wrapper.value as MessageData }
    }
}

private fun loadUpdatedMessages() = MessageStore.getInstance()
    .observeUpdatedMessages()
