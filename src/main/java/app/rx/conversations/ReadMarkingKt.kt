/*
 * Marks a conversation read on the server and, on status 200, in the local store, then passes the
 * input along unchanged.
 */
package app.rx.conversations

import app.chat2.ConversationStore
import app.util.ConversationWrapper
import logging.Logger2
import app.model3.ApiClientHolder
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation
import io.reactivex.Observable
import io.reactivex.Observable.defer

fun Observable<ConversationWrapper<DataConversation>>.markConversationAsRead(): Observable<ConversationWrapper<DataConversation>> {
    val tag = "Observable.markConversationAsRead()"
    return defer {this.flatMap {
            // A wrapper holding null skips the call and is passed through as is.
            if (it.value == null) return@flatMap Observable.just(it)
            val conversation = it.value

            // The later inner it names the input wrapper, since the response is bound to
            // networkResponse. A network error is logged and replaced by that wrapper, so the
            // chain keeps going.
            ApiClientHolder.getInstance().api.markAsRead(conversation.id).doOnNext {
                if (it.status == 200) {
                    ConversationStore.getInstance().markConversationRead(conversation.id)
                }
            }.doOnError {
                Logger2.logError(tag, it)
            }.flatMap { networkResponse ->
                Observable.just(it)
            }.onErrorReturn { _ ->
                it
            }
                }}
}

/**
 * Works the same way for a bare id, but errors are logged and then propagated rather than
 * replaced.
 */
fun Observable<String>.markConversationIdAsRead(): Observable<String> {
    val tag = "Observable.markConversationAsRead()"
    return defer {this.flatMap {
        val conversationId = it
        ApiClientHolder.getInstance().api.markAsRead(conversationId).doOnNext {
            if (it.status == 200) {
                ConversationStore.getInstance().markConversationRead(conversationId)
            }
        }.doOnError {
            Logger2.logError(tag, it)
        }.flatMap { Observable.just(conversationId) }
    }}
}
