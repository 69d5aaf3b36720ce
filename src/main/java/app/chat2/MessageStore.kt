/*
 * Holds the message list of the open conversation inside a MessagesResponse and broadcasts
 * changes: whole-response snapshots, new-message lists, and updated or removed messages wrapped in
 * ConversationWrapper. Unlike ConversationStore, it re-emits the same MessagesResponse object
 * rather than copies, and it does not lock. processIncomingMessage handles a live message: it
 * passes the message to MessageAdder and updates counters on the matching conversation in
 * ConversationStore. It then builds a preview text for MessageNotifier, and finally swaps out any
 * pending message before adding or replacing the message in the list. The messageIdDao helpers
 * keep message ids in the database.
 */
package app.chat2

import android.os.Build
import android.text.Html
import api.ChatApi
import database.DatabaseManager
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData
import io.zaldara.cqandroid_lib.network.responses.messages.MessagesResponse
import io.jaldafen.android.data.db.CarrotSdkDB
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import messagedb.MessageIdEntity
import notifications.MessageNotifier
import sdk.R
import app.chat.MessageAdder
import app.chat.MessageExpiryHandler
import app.util.ConversationWrapper
import java.util.ArrayList
import java.util.Locale

class MessageStore private constructor() {
    /**
     * Cleared whenever setMessagesResponse installs a new response.
     */
    private var selectedMessage: MessageData? = null

    private var pendingMessage: MessageData? = null
    private var messagesResponse: MessagesResponse = MessagesResponse()
    private var after: String = ""

    /**
     * Has no initial value, so subscribers see nothing until the first emission.
     */
    private val messagesResponseSubject: BehaviorSubject<MessagesResponse> = BehaviorSubject.create()
    private val newMessagesSubject: PublishSubject<ArrayList<MessageData>> = PublishSubject.create()
    private val updatedMessagesSubject: PublishSubject<ConversationWrapper<MessageData>> =
        PublishSubject.create()
    private val removedMessagesSubject: PublishSubject<ConversationWrapper<MessageData>> =
        PublishSubject.create()
    private val messageIdSubject: PublishSubject<String> = PublishSubject.create()

    companion object {
        private var mInstance: MessageStore? = null
        fun getInstance(): MessageStore {
            if (mInstance == null) {
                mInstance = MessageStore()
                // Runs only on first creation. Errors from both calls become an empty list, so
                // these subscriptions end without an error.
                MessageExpiryHandler.onAddExpirationMessages(
                    Observable.just(
                        true
                    )
                )
                    .onErrorReturn { ArrayList() }
                    .subscribe()

                MessageExpiryHandler.onAddConversation(
                    Observable.just(
                        true
                    )
                )
                    .onErrorReturn { ArrayList() }
                    .subscribe()
            }
            return mInstance!!
        }
    }

    public fun storeMessageId(messageId: String) {
        // The DAO call runs synchronously on the caller's thread.
        val database: CarrotSdkDB = DatabaseManager.getInstance().database
        database.messageIdDao().insert(MessageIdEntity(messageId))
    }

    public fun deleteMessageId(messageId: String) {
        val database: CarrotSdkDB = DatabaseManager.getInstance().database
        database.messageIdDao().deleteById(messageId)
    }

    public fun getStoredMessageIds(): Observable<ArrayList<String>> {
        val database: CarrotSdkDB = DatabaseManager.getInstance().database
        // All rows are read when this method is called. The returned Observable emits that fixed
        // list and does not follow later changes.
        val ids =
            ArrayList(database.messageIdDao().getAll().map { user -> user.messageId })

        return Observable.just(ids)
    }

    fun addMessage(message: MessageData) {
        // The data list is created lazily, so later add calls always have a list.
        if (messagesResponse.getData() == null)
            messagesResponse.setData(ArrayList<MessageData>())
        val oldItem = messagesResponse.getData().firstOrNull { it.id == message.id }
        // A message whose id is already stored is skipped without any emission. A new message is
        // emitted alone as a one-item list, then the whole response is emitted.
        if (oldItem == null) {
            messagesResponse.getData().add(message)
            val messages: java.util.ArrayList<MessageData> = ArrayList<MessageData>()
            messages.add(message)
            newMessagesSubject.onNext(messages)
            messagesResponseSubject.onNext(messagesResponse)
        }
    }

    public fun addMessages(messages: ArrayList<MessageData>) {
        // Reverses the caller's list in place. Example: [m3, m2, m1] is added as m1, m2, m3, and
        // each message triggers its own emissions.
        messages.reverse()
        messages.forEach { message ->
            addMessage(message)
        }
    }

    public fun processIncomingMessage(message: MessageData) {
        // take(1) ends the subscription after the first emission.
        MessageAdder.addNewMessage(Observable.just(true), message).take(1).subscribe()
        val conversation = ConversationStore.getInstance().findConversation(message.conversation)
        if (conversation != null) {
            // The unread count rises only for conversations that are not open. Example: the
            // current id is "7" and a message arrives for "9" with 2 unread, so the count becomes
            // 3.
            if (conversation.id != ConversationStore.getInstance().getCurrentConversationId()) {
                conversation.unreadPartsCount++
            }

            // The JSON copy gets counts as strings (for example "3"), while markConversationRead
            // writes a number. partsCount is copied as it is and is not incremented here.
            if (conversation.sourceJsonData != null) {
                val jsonObj = conversation.sourceJsonData
                jsonObj.remove("parts_count")
                jsonObj.addProperty("parts_count", conversation.partsCount.toString())

                jsonObj.remove("unread_parts_count")
                jsonObj.addProperty("unread_parts_count", conversation.unreadPartsCount.toString())

                jsonObj.remove("last_update")
                jsonObj.addProperty("last_update", conversation.lastUpdate)

                conversation.sourceJsonData = jsonObj
            }
            // Moves the updated conversation to the front of the conversation list.
            ConversationStore.getInstance().replaceConversation(conversation.id, conversation)
        }
        // The preview defaults to the body; an article uses its "name" field and a vote uses a
        // fixed string resource.
        var lastMessage = message.body
        if (message.type == "article"){
            if(message.bodyJson != null && message.bodyJson.isJsonObject && message.bodyJson.asJsonObject.has("name")){
                lastMessage = message.bodyJson.asJsonObject.get("name").asString
            }
        }else if(message.type == "vote"){
            lastMessage = ChatApi.getInstance().context.getString(R.string.chat_vote_message)
        }
        // The HTML is reduced to plain text; API 24 and above use the flag-taking overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            lastMessage = Html.fromHtml(lastMessage, Html.FROM_HTML_MODE_LEGACY).toString()
        } else {
            @Suppress("DEPRECATION")
            lastMessage = Html.fromHtml(lastMessage).toString()

        }
        val attachments = message.attachments
        // Only the first attachment counts. Its mime type picks the prefix symbol, and an empty
        // body becomes the photo or file label. Example: "image/png" with body "" gives the photo
        // label with the image prefix.
        if (attachments != null && attachments.isNotEmpty()) {
            var attachment = message.attachments.first()
            var body = message.body
            if (body.isEmpty()) {
                body = if (attachment.mimeType.lowercase(Locale.getDefault()).startsWith("image")) {
                    ChatApi.getInstance().context.getString(R.string.attachment_photo)
                } else {
                    ChatApi.getInstance().context.getString(R.string.attachment_file)
                }
            }
            lastMessage = if (attachment.mimeType.lowercase(Locale.getDefault()).startsWith("image")) {
                "\uD83D\uDDBC $body"
            } else {
                "\uD83D\uDCCE $body"
            }
        }

        // Bot messages carrying actions update the lists but raise no notification.
        var isBotButtonMessage =
            message.type == "chat_bot_user" && !message.actions.isNullOrEmpty()

        if (!isBotButtonMessage) {
            MessageNotifier.getInstance().onNewMessage(
                message.id.toString(),
                if (message.messageFrom == null) "" else message.messageFrom.name,
                lastMessage,
                message.conversation.toString(),
                message.sentVia,
                conversation?.type,
                null,
                null
            )
        }
        // The order matters: addMessage inside replacePendingMessage skips a message whose id is
        // already stored. updateMessage then replaces the matching entry and emits the update.
        replacePendingMessage(message)
        updateMessage(message)
    }

    public fun findMessage(messageId: String): MessageData? {
        return messagesResponse.getData().firstOrNull { it.id == messageId }
    }

    public fun observeMessageIds(): Observable<String> = messageIdSubject

    public fun observeNewMessages(): Observable<ArrayList<MessageData>> = newMessagesSubject

    public fun getAfter(): String = after

    public fun observeMessagesResponse(): Observable<MessagesResponse> = messagesResponseSubject

    public fun observeRemovedMessages(): Observable<ConversationWrapper<MessageData>> =
        removedMessagesSubject

    public fun observeUpdatedMessages(): Observable<ConversationWrapper<MessageData>> =
        updatedMessagesSubject

    public fun getSelectedMessage(): MessageData? = selectedMessage

    public fun removeMessage(message: MessageData) {
        if (messagesResponse.getData() != null) {
            // Removal is by equality, and both emissions happen even if the message was not in the
            // list.
            messagesResponse.getData().remove(message)
        } else {
            messagesResponse.setData(ArrayList<MessageData>())
        }
        messagesResponseSubject.onNext(messagesResponse)
        removedMessagesSubject.onNext(ConversationWrapper(message))
    }

    public fun removeMessageById(messageId: String) {
        // Safe calls allow a null data list. Removal is announced only for a found message, but
        // the response is always emitted.
        val message = messagesResponse.getData()?.firstOrNull { it.id == messageId }

        if (message != null)
            removedMessagesSubject.onNext(ConversationWrapper(message))
        messagesResponse.getData()?.remove(message)

        messagesResponseSubject.onNext(messagesResponse)
    }

    public fun removePendingMessage() {
        // With a null data list nothing happens. A removal is emitted only when a pending message
        // was set, and that message is then cleared.
        if (messagesResponse.getData() != null) {
            messagesResponse.getData().remove(pendingMessage)
            if (pendingMessage != null) {
                removedMessagesSubject.onNext(ConversationWrapper(pendingMessage!!))
                pendingMessage = null
            }
            messagesResponseSubject.onNext(messagesResponse)
        }
    }

    public fun replacePendingMessage(message: MessageData) {
        // A pending message is removed first, then the message is added.
        if (messagesResponse.getData() != null && pendingMessage != null) {
            removePendingMessage()
        }

        addMessage(message)
    }

    public fun setSelectedMessage(message: MessageData?) {
        selectedMessage = message
    }

    public fun setAfter(after: String) {
        this.after = after
    }

    public fun setMessagesResponse(messages: MessagesResponse) {
        this.messagesResponse = messages
        this.selectedMessage = null

        messagesResponseSubject.onNext(messagesResponse)
    }


    public fun updateMessage(message: MessageData) {
        if (messagesResponse.getData() != null) {
            var buffIndex = -1
            var currentIndex = 0
            // A message matches by id, or by random id unless the stored random id is "0"
            messagesResponse.getData().firstOrNull {
                if (it.id == message.id || (it.randomId != "0" && it.randomId == message.randomId) || (it.randomId != "0" && it.id == message.randomId) || (it.randomId != "0" && it.randomId == message.id)) {
                    buffIndex =
                        currentIndex
                }
                currentIndex++
                buffIndex >= 0
            }
            if (buffIndex >= 0) {
                // The message is replaced in place, so it keeps its position.
                messagesResponse.getData()[buffIndex] = message
                messagesResponseSubject.onNext(messagesResponse)
                updatedMessagesSubject.onNext(ConversationWrapper(message))
            }
        }
    }
}
