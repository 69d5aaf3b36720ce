/*
 * Starts a new conversation from either a text message or a file for each item the upstream emits,
 * then emits the new conversation's id. Each path looks up the current user and calls the API
 * client with that user's id. When the response has no error, it loads the conversation, adds it
 * to ConversationStore and emits its id. An error response or a missing conversation yields an
 * empty string instead. The text path also makes the new id the store's current conversation
 * before loading it.
 */
package app.rx.conversations

import app.chat2.ConversationStore
import app.model3.ApiClientHolder
import app.rx2.getCurrentUser
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation
import io.zaldara.cqandroid_lib.network.responses.start_conversation.StartConversationResponse
import io.reactivex.Observable
import io.reactivex.Observable.defer
import io.reactivex.Observable.just
import java.io.File
import app.util.ConversationWrapper
import io.zaldara.cqandroid_lib.models.User

/**
 * defer builds the chain only at subscription, so each subscriber gets its own pipeline. Upstream
 * values are ignored and only their count matters: two items start two conversations.
 */
fun <T> Observable<T>.createConversationWithText(textMessage: String): Observable<String> = defer {
  startTextConversation(textMessage)
}

private fun <T> Observable<T>.startTextConversation(textMessage: String): Observable<String> =
    flatMap { item ->
      fetchUserForTextConversation(textMessage, item)
    }

/**
 * The upstream item is accepted but never read; a fresh single-item chain is what triggers the
 * user lookup.
 */
private fun <T: Any?> Observable<T>.fetchUserForTextConversation(textMessage: String, @Suppress(
    "UnsuppressedMethodParamType") any: Any?): Observable<String> =
    just(true).getCurrentUser().flatMap { user ->
      createTextConversation(textMessage, user)
    }

private fun createTextConversation(textMessage: String, user: User): Observable<String> =
    ApiClientHolder.getInstance().client.sendTextConversation(user.id, textMessage)
        .flatMap { res ->
          handleTextConversationStart(res)
        }

private fun handleTextConversationStart(res: StartConversationResponse): Observable<String> {
  // A null error marks success; any non-null error goes straight to an empty id and leaves the
  // store untouched.
  val result = if (res.meta.error == null) {
    // The current id is set before the conversation is fetched, so it stays set even if the later
    // lookup yields no conversation.
    ConversationStore.getInstance().setCurrentConversationId(res.data.conversationId)
    Observable.just(true).conversation(res.data.conversationId)
        .flatMap { openedTextConversationId(it) }
  } else {
    Observable.just("")
  }
  return result
}

private fun openedTextConversationId(optionalConversation: ConversationWrapper<DataConversation>): Observable<String> {
  // The wrapper may hold no value; then the store is left unchanged and an empty id is emitted.
  val conversation = optionalConversation.value
  val conversationId = if (conversation != null) {
    ConversationStore.getInstance().addConversation(conversation)
    conversation.id
  } else ""
  return just(conversationId)
}

fun <T> Observable<T>.createConversationFromFile(file: File): Observable<String> = defer {
  startFileConversation(file)
}

private fun <T> Observable<T>.startFileConversation(file: File): Observable<String> =
    flatMap { item ->
      fetchUserForFileConversation(file, item)
    }

private fun <T: Any?> Observable<T>.fetchUserForFileConversation(file: File, @Suppress(
    "UnsuppressedMethodParamType") any: Any?) =
    just(true).getCurrentUser().flatMap { user ->
      createFileConversation(file, user)
    }

private fun createFileConversation(file: File, user: User): Observable<String> =
    ApiClientHolder.getInstance().client.sendFileConversation(user.id, file)
        .flatMap { res ->
          handleFileConversationStart(res)
        }

/**
 * Uses the same success test as the text path, but here the store's current conversation id is
 * left unchanged.
 */
private fun handleFileConversationStart(res: StartConversationResponse): Observable<String> =
    if (res.meta.error == null) {
      just(true).conversation(res.data.conversationId)
          .flatMap { openedFileConversationId(it) }
    } else {
      just("")
    }

private fun openedFileConversationId(optionalConversation: ConversationWrapper<DataConversation>): Observable<String> {
  val conversation = optionalConversation.value
  val result = if (conversation != null) {
    ConversationStore.getInstance().addConversation(conversation)
    conversation.id
  } else ""
  return just(result)
}
