/*
 * Narrows lists of conversations flowing through an Observable to subsets: popup, unread, non-null
 * typed and chat-like ones. It also builds the full list from ConversationStore. Each public
 * extension defers assembly until subscription, then flatMaps every emitted list into a newly
 * built ArrayList, so the incoming list is not modified. Every filter except the non-null-type one
 * also drops conversations whose recipient type RecipientTypes rejects. Errors are logged through
 * Logger2 and still passed downstream, because doOnError does not consume them.
 */
package app.rx.conversations

import app.chat2.ConversationStore
import enums.ConversationType
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation
import io.reactivex.Observable
import io.reactivex.Observable.defer
import logging.Logger2
import utils.RecipientTypes

fun Observable<ArrayList<DataConversation>>.getPopupConversations(): Observable<ArrayList<DataConversation>> =
    defer {
      popupConversationsChain(this)
    }

private fun popupConversationsChain(observable: Observable<ArrayList<DataConversation>>): Observable<ArrayList<DataConversation>> =
    observable.flatMap { conversations ->
      filterPopupConversations(conversations)
    }

private fun filterPopupConversations(conversations: ArrayList<DataConversation>): Observable<ArrayList<DataConversation>> =
    Observable.just(ArrayList(conversations.filter(::isPopup)))

/**
 * A conversation counts as popup only when its type equals the small block popup value and its
 * recipient type is supported; both tests must pass.
 */
private fun isPopup(it: DataConversation): Boolean =
    it.type == ConversationType.BLOCK_POPUP_SMALL.value && RecipientTypes.isSupported(it.recipientType)

fun Observable<ArrayList<DataConversation>>.getUnreadConversations(): Observable<ArrayList<DataConversation>> =
    defer {
      unreadConversationsChain(this)
    }

private fun unreadConversationsChain(observable: Observable<ArrayList<DataConversation>>): Observable<ArrayList<DataConversation>> =
    observable.flatMap { conversations ->
      filterUnreadConversations(conversations)
    }.doOnError(::logUnreadConversationsError)

private fun filterUnreadConversations(it: ArrayList<DataConversation>): Observable<ArrayList<DataConversation>> =
    Observable.just(ArrayList(it.filter(::isUnreadSupported)))

/**
 * Example: a supported conversation with unreadPartsCount 0 is dropped, and one with 2 is kept.
 */
private fun isUnreadSupported(it: DataConversation): Boolean =
    it.unreadPartsCount.toInt() > 0 && RecipientTypes.isSupported(it.recipientType)

private fun logUnreadConversationsError(throwable: Throwable) =
    Logger2.logError("Observable.getConversations() ", throwable)

/**
 * Upstream values are ignored; each one subscribes afresh to the store's conversation stream, and
 * flatMap merges those streams, so two upstream items give two live subscriptions whose lists
 * interleave.
 */
fun <T> Observable<T>.getConversations(): Observable<ArrayList<DataConversation>> =
    defer {
      conversationsChain(this)
    }

private fun <T> conversationsChain(observable: Observable<T>): Observable<ArrayList<DataConversation>> =
    observable.flatMap { loadConversationsFromStore(it) }

/**
 * Every list the store emits is cleaned before it reaches subscribers; for ids [a, b, a] the
 * result is [a, b], with the first a kept.
 */
private fun loadConversationsFromStore(it: Any?): Observable<ArrayList<DataConversation>> =
    ConversationStore.getInstance()
        .observeConversations()
        .map(::dedupeAndFilterConversations)
        .doOnError(::logGetConversationsError)

// Keeps the first conversation for each id, then drops unsupported recipient types
private fun dedupeAndFilterConversations(x: ArrayList<DataConversation>): ArrayList<DataConversation> =
    ArrayList(
        x
            .distinctBy { it.id }
            .filter { RecipientTypes.isSupported(it.recipientType) })

private fun logGetConversationsError(throwable: Throwable) {
  Logger2.logError("Observable.getConversations() ", throwable)
}

fun Observable<ArrayList<DataConversation>>.getNotPopupConversations(): Observable<ArrayList<DataConversation>> =
    defer {
      notPopupConversationsChain(this)
    }

private fun notPopupConversationsChain(observable: Observable<ArrayList<DataConversation>>): Observable<ArrayList<DataConversation>> =
    observable.flatMap { conversations ->
      filterNonNullTypeConversations(conversations)
    }.doOnError(::logNotPopupConversationsError)

private fun logNotPopupConversationsError(throwable: Throwable) {
  Logger2.logError("Observable.getConversations() ", throwable)
}

// A failing entry is logged and skipped; the rest of the list is still processed
private fun filterNonNullTypeConversations(it: ArrayList<DataConversation>): Observable<ArrayList<DataConversation>> =
    if (it.size > 0) {
      val iterator = it.iterator()
      val list = ArrayList<DataConversation>()
      while (iterator.hasNext()) {
        try {
          val conversation = iterator.next()
          // Only the type is checked here; recipient type is not tested, so conversations with
          // unsupported recipients pass.
          if (conversation.type != null) {
            list.add(conversation)
          }
        } catch (e: Exception) {
          // The exception is logged at debug level and never reaches the Observable, so doOnError
          // downstream does not see it.
          Logger2.logDebug("Observable.getConversations() ", e.toString())
        }
      }
      Observable.just(list)
    } else Observable.just(ArrayList<DataConversation>())

fun Observable<ArrayList<DataConversation>>.getNotPopupConversationsHard(): Observable<ArrayList<DataConversation>> =
    defer {
      notPopupConversationsHardChain(this)
    }

private fun notPopupConversationsHardChain(observable: Observable<ArrayList<DataConversation>>): Observable<ArrayList<DataConversation>> =
    observable.flatMap { conversations ->
      filterChatConversations(conversations)
    }.doOnError(::logChatConversationsError)

// A failing entry is logged and skipped; the rest of the list is still processed
private fun filterChatConversations(it: ArrayList<DataConversation>): Observable<ArrayList<DataConversation>> =
    if (it.size > 0) {
      val iterator = it.iterator()
      val list = ArrayList<DataConversation>()
      while (iterator.hasNext()) {
        try {
          val conversation = iterator.next()
          // A null type is rejected first, then the type must equal the chat, routing bot or lead
          // bot value; a popup-typed conversation is dropped even if its recipient is supported.
          if (conversation.type != null && (ConversationType.CHAT.value == conversation.type
                  || ConversationType.ROUTING_BOT.value == conversation.type
                  || ConversationType.LEAD_BOT.value == conversation.type)) {
            if (RecipientTypes.isSupported(conversation.recipientType)) {
              list.add(conversation)
            }
          }
        } catch (e: Exception) {
          // Same handling as the other loop: the failure is logged at debug level, swallowed, and
          // the remaining entries are still checked.
          Logger2.logDebug("Observable.getConversations() ", e.toString())
        }
      }
      Observable.just(list)
    } else Observable.just(ArrayList<DataConversation>())

private fun logChatConversationsError(throwable: Throwable) {
  Logger2.logError("Observable.getConversations() ", throwable)
}
