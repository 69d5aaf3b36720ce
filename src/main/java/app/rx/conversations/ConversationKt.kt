/*
 * Resolves one conversation by id and emits it wrapped, at most once. It first searches the loaded
 * conversation list, then refetches the current user's conversations, and then fetches the
 * conversation by id. Failures end in a wrapper holding null.
 */
package app.rx.conversations

import app.util.ConversationWrapper
import app.rx2.getCurrentUser
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation
import io.reactivex.Observable
import io.reactivex.Observable.defer

fun <T> Observable<T>.conversation(conversationId: String): Observable<ConversationWrapper<DataConversation>> {
    val trigger = this
    return defer {this.flatMap {
        Observable.just(true).getConversations().flatMap {conversations ->
            val conversation = conversations.firstOrNull { it.id == conversationId }
            if (conversation != null) {
                Observable.just(ConversationWrapper<DataConversation>(conversation))
            } else {
                // Not in the cached list: reload the conversations, then fall back to loading it by id
                defer {trigger.flatMap {
                    // take(1) keeps only the first fetched list, so one refetch answers the
                    // lookup.
                    Observable.just(true).getCurrentUser().fetchConversations().doOnError({}).take(1)
                            .flatMap {
                                val conversation = it.firstOrNull { it.id == conversationId }
                                if (conversation != null) {
                                    Observable.just(ConversationWrapper(conversation))
                                } else {
                                    Observable.just(conversationId).fetchConversationById().take(1).onErrorReturn {
                                        null }.flatMap {
                                        Observable.just(ConversationWrapper(it))
                                    }
                                }
                            }
                            .doOnError {  }.onErrorReturn {
                                ConversationWrapper(null)
                            }
                }}
            }
        }.onErrorReturn {
            ConversationWrapper(null)
        }
        .take(1)}
    }
}
