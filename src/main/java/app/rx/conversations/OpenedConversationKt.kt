/*
 * Emits the store's last non-empty id, read at call time rather than at subscription.
 */
package app.rx.conversations

import app.chat2.ConversationStore
import io.reactivex.Observable

fun <T> Observable<T>.lastOpenedConversationId(): Observable<String> {
    return Observable.just(ConversationStore.getInstance().getLastNonEmptyId())
}
