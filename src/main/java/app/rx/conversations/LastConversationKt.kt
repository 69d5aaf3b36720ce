/*
 * Emits the most recently updated non-popup conversation, wrapped, or a wrapper holding null when
 * none remain. Errors are logged under the tag and still passed on.
 */
package app.rx.conversations

import app.util.ConversationWrapper
import logging.Logger2
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation
import io.reactivex.Observable
import io.reactivex.Observable.defer

fun <T> Observable<T>.lastConversation(): Observable<ConversationWrapper<DataConversation>> {
    val tag = "Observable.getLastConversation()"
    return defer {this.flatMap {
        Observable.just(true).getConversations().getNotPopupConversationsHard().flatMap {
            val s = it
            // Most recently updated conversation first
            if (s.size > 1) {
                // Sorts the fetched list in place, descending by lastUpdate: updates 5, 9 and 2
                // become 9, 5 and 2, so the conversation with 9 is emitted.
                s.sortWith(Comparator { conversationA: DataConversation, conversationB: DataConversation ->
                    compareValues(
                            conversationB.lastUpdate,
                            conversationA.lastUpdate)
                })
            }
            Observable.just(ConversationWrapper<DataConversation>(it.firstOrNull()))
        }
        .doOnError { throwable -> Logger2.debug(tag, throwable.toString()) }.take(1) }
    }
}
