/*
 * Marks a conversation as opened once for each upstream item: its id becomes the store's current
 * conversation, its notifications are cleared through NotificationsHelper, and then true is
 * emitted. A null id is replaced by an empty string in both calls.
 */
package app.rx.conversations

import app.chat2.ConversationStore
import io.reactivex.Observable
import io.reactivex.Observable.defer
import io.reactivex.Observable.just
import notifications.NotificationsHelper
import logging.Logger2

fun <T> Observable<T>.openConversation(conversationId: String?): Observable<Boolean> = defer {
  val tag = "Observable.openConversation()"
  openConversationChain(conversationId, tag)
}

private fun <T> Observable<T>.openConversationChain(conversationId: String?,
    tag: String): Observable<Boolean> =
    flatMap { input -> doOpenConversation(conversationId, tag, input) }

/**
 * The upstream item is ignored; the side effects run in doOnNext, so they happen once per upstream
 * item and only after downstream subscribes.
 */
private fun doOpenConversation(conversationId: String?, tag: String,
    input: Any?): Observable<Boolean> =
    just(true)
        .doOnNext { storeOpenedConversationId(conversationId, it) }
        .doOnError { logOpenConversationError(tag, it) }

/**
 * run executes after setCurrentConversationId returns, so the store is updated before
 * notifications are cleared; the Boolean argument is not read.
 */
private fun storeOpenedConversationId(conversationId: String?, input: Boolean): Unit =
    ConversationStore.getInstance()
        .setCurrentConversationId(conversationId ?: "")
        .run {
          NotificationsHelper.getInstance().clearNotifications(conversationId ?: "")
        }

private fun logOpenConversationError(tag: String, throwable: Throwable) =
    Logger2.logError(tag, throwable)
