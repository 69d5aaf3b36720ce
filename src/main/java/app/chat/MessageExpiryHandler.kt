/*
 * Removes expiring messages from the in-memory stores once their expiry time has passed, and
 * exposes streams of new-message batches with side effects. onAddExpirationMessages passes each
 * batch to scheduleExpiry, which records the id and starts a delayed check. When the delay ends,
 * only an id still found among MessageStore's stored ids leads to removal of the message. If that
 * message was the conversation's only part, the conversation is removed as well. onAddConversation
 * looks up and logs the conversation of each new message, and onAddMessages forwards batches
 * unchanged.
 */
package app.chat

import app.chat2.ConversationStore
import app.chat2.MessageStore
import logging.Logger2
import app.rx.conversations.conversation
import io.reactivex.schedulers.Schedulers
import app.util.ConversationWrapper
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData
import io.reactivex.Observable
import java.sql.Timestamp
import java.util.concurrent.TimeUnit

object MessageExpiryHandler {

    private fun scheduleExpiry(arrayMessages: ArrayList<MessageData>) {
        // Only a batch of exactly one message is scheduled; empty or larger batches are ignored.
        if (arrayMessages.size != 1) return

        val message = arrayMessages[0]
        val expirationTime = message.expiraionTime ?: return

        MessageStore.getInstance().storeMessageId(message.id)
        // Ждём до истечения срока сообщения, но не меньше 30 секунд
        val delay = expirationTime * 1000 - Timestamp(System.currentTimeMillis()).getTime()
        val delayMs = if (delay < 30000) 30000L else delay

        Observable.just<Boolean>(true)
            .subscribeOn(Schedulers.io())
            .delay(delayMs, TimeUnit.MILLISECONDS)
            .take(1)
            .subscribe { onExpiryDelay(message, it) }
    }

    private fun onExpiryDelay(message: MessageData, flag: Boolean) {
        MessageStore.getInstance()
            .getStoredMessageIds()
            .subscribe { list ->
                checkExpiredInList(message, list)
            }
    }

    private fun checkExpiredInList(
        message: MessageData,
        list: ArrayList<String>,
    ) {
        // An id already deleted from the stored ids stops here. The message stays in the list
        // while its conversation is open, but its id is deleted either way.
        if (list.contains(message.id)) {
            val currentConversationId =
                ConversationStore.getInstance().getCurrentConversationId()
            if (message.conversation != currentConversationId) {
                MessageStore.getInstance().removeMessageById(message.id)
            }
            MessageStore.getInstance().deleteMessageId(message.id)
            Observable.just<Boolean>(true).conversation(
                message.getConversation()
            ).take(1)
                .subscribe { wrapper ->
                    clearLastPartIfExpired(
                        message,
                        wrapper
                    )
                }
        }
    }

    private fun clearLastPartIfExpired(
        message: MessageData,
        wrapper: ConversationWrapper<DataConversation>,
    ) {
        if (wrapper.value == null) return
        val conversation = wrapper.value as DataConversation
        // The conversation is removed only when this message was its single part and is still its
        // last one.
        if (conversation.partsCount != null && conversation.partsCount == 1 &&
            conversation.partLast?.id == message.id
        ) {
            ConversationStore.getInstance()
                .removeConversation(conversation.id)
        }
    }

    @JvmStatic
    fun <T> onAddMessages(observable: Observable<T>): Observable<ArrayList<MessageData>> =
        Observable.defer { addMessagesSource(observable) }

    private fun <T> addMessagesSource(observable: Observable<T>): Observable<ArrayList<MessageData>> =
        observable.flatMap { fetchMessages(it) }

    private fun fetchMessages(o: Any?): Observable<ArrayList<MessageData>> =
        MessageStore.getInstance().observeNewMessages()

    @JvmStatic
    fun <T> onAddConversation(observable: Observable<T>): Observable<ArrayList<MessageData>> =
        Observable.defer { addConversationSource(observable) }

    private fun <T> addConversationSource(observable: Observable<T>): Observable<ArrayList<MessageData>> =
        observable.flatMap {
            fetchConversations(it)
        }

    private fun fetchConversations(o: Any?): Observable<ArrayList<MessageData>> =
        MessageStore.getInstance().observeNewMessages()
            .doOnNext { list -> loadConversationsForMessages(list) }

    private fun loadConversationsForMessages(list: ArrayList<MessageData>) {
        for (message in list) {
            // Each lookup takes only the first wrapper and filters out an empty one; the result is
            // only logged.
            Observable.just<Boolean>(true).conversation(message!!.getConversation())
                .take(1)
                .filter { wrapper -> hasConversation(wrapper) }
                .map { wrapper -> unwrapConversation(wrapper) }
                .subscribe(
                    { conversation -> logConversation(conversation) },
                    { throwable -> logConversationError(throwable) }
                )
        }
    }

    private fun hasConversation(wrapper: ConversationWrapper<DataConversation>): Boolean =
        wrapper.value != null

    private fun unwrapConversation(wrapper: ConversationWrapper<DataConversation>): DataConversation =
        wrapper.value!!

    private fun logConversation(conversation: DataConversation) {
        Logger2.info(
            "Observable.getConversations() ",
            "conversation with id = " + conversation.id
        )
    }

    private fun logConversationError(throwable: Throwable) {
        Logger2.exception("Observable.getConversations() ", throwable)
    }

    @JvmStatic
    fun <T> onAddExpirationMessages(observable: Observable<T>): Observable<ArrayList<MessageData>> =
        Observable.defer { addExpirationSource(observable) }

    private fun <T> addExpirationSource(observable: Observable<T>): Observable<ArrayList<MessageData>> =
        observable.flatMap {
            fetchExpirationMessages(it)
        }

    private fun fetchExpirationMessages(o: Any?): Observable<ArrayList<MessageData>> =
        MessageStore.getInstance().observeNewMessages()
            .doOnNext { list -> scheduleExpiry(list) }
}
