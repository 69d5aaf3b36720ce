/*
 * getMessage waits until subscription to build its chain. Each upstream item is then swapped for
 * the message store's stream of messages responses. Every response is reduced to a wrapper around
 * the message whose id matches, and errors are logged on their way downstream.
 */
package app.chat

import app.chat2.MessageStore
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData
import io.zaldara.cqandroid_lib.network.responses.messages.MessagesResponse
import io.reactivex.Observable
import logging.Logger2
import app.util.ConversationWrapper

/**
 * MessageFetcher reads a single message by id from the stored messages response.
 * Follows the pattern:
 *   Observable<T>.getMessage(id) -> defer { start(tag, id) } -> flatMap { stored messages filtered by id }
 */
fun <T> Observable<T>.getMessage(messageId: String): Observable<ConversationWrapper<MessageData?>> = Observable.defer<ConversationWrapper<MessageData?>> { startMessageFetch("Observable.getMessages() ", messageId) }

/**
 * The upstream item's value is ignored and only triggers a subscription to the store. flatMap
 * merges these subscriptions, so two upstream items give two interleaved streams of results.
 */
private fun <T> Observable<T>.startMessageFetch(tag: String, id: String): Observable<ConversationWrapper<MessageData?>> = flatMap {
    // A store error passes through map, so it reaches both doOnError calls and is logged once at
    // info and once at error level.
    MessageStore.getInstance()
        .observeMessagesResponse()
        .doOnError { logFetchError(tag, it) }
        .map{ filterById(id, it) }
        .doOnError { logFetchFailure(tag, it) }
}

private fun logFetchError(tag: String, throwable: Throwable) = Logger2.info(tag, "id = ${throwable}")

/**
 * A null data list or no matching id yields a wrapper holding null rather than an error. With
 * duplicate ids, the first match wins.
 */
private fun filterById(id: String, it: MessagesResponse): ConversationWrapper<MessageData?> = ConversationWrapper(it.data?.find { it.id == id })

private fun logFetchFailure(tag: String, throwable: Throwable) = Logger2.error(tag, "ERROR: $throwable")
