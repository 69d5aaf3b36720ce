/*
 * On each upstream emission, subscribes to the store's stream of newly created conversations;
 * defer builds the chain separately for each subscriber.
 */
package app.rx.conversations

import app.chat2.ConversationStore
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation
import io.reactivex.Observable
import io.reactivex.Observable.defer

fun <T> Observable<T>.onCreateConversation(): Observable<DataConversation> {
    return defer {this.flatMap {
        ConversationStore.getInstance().getNewConversations()
    }}
}
