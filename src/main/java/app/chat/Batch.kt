/*
 * Maps each upstream item onto the message store's message-id stream and merges everything those
 * streams emit.
 */
package app.chat

import app.chat2.MessageStore
import io.reactivex.Observable

fun <T> Observable<T>.onAddBatch(): Observable<String> = Observable.defer {
    return@defer flatMap { sendBatch() }
}

private fun sendBatch() = MessageStore.getInstance().observeMessageIds()
