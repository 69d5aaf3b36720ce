/*
 * For each upstream emission, subscribes to the store's conversation updates and passes on only
 * those for the given id, so several emissions stack several subscriptions.
 */
package app.rx.conversations

import app.chat2.ConversationStore
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation
import io.reactivex.Observable
import io.reactivex.Observable.defer

fun <T> Observable<T>.assignedConversation(conversationId: String): Observable<DataConversation> {
    return defer {this.flatMap {
        ConversationStore.getInstance().getConversationUpdates().filter {
            it.id == conversationId
        }
    }}
}
