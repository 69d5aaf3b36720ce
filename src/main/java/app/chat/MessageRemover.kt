/*
 * Turns each upstream item into a subscription to MessageStore.observeRemovedMessages and emits
 * the MessageData taken out of each ConversationWrapper. The upstream value is ignored, and
 * Observable.defer builds the chain again for each subscriber.
 */
package app.chat

import app.chat2.MessageStore
import app.util.ConversationWrapper
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData
import io.reactivex.Observable

object MessageRemover {

    @JvmStatic
    fun <T> onRemoveMessage(observable: Observable<T>): Observable<MessageData> =
        Observable.defer { removeMessageSource(observable) }

    private fun <T> removeMessageSource(observable: Observable<T>): Observable<MessageData> =
        observable.flatMap {
            fetchRemovedMessage(it)
        }

    private fun fetchRemovedMessage(o: Any?): Observable<MessageData> =
        MessageStore.getInstance().observeRemovedMessages()
            .map { wrapper -> unwrapRemovedMessage(wrapper) }

    private fun unwrapRemovedMessage(wrapper: ConversationWrapper<MessageData>): MessageData =
        wrapper.value
}
