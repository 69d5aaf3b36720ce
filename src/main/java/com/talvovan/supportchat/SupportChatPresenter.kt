package com.talvovan.supportchat

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import app.analytics.AnalyticsSender
import app.chat.ConversationMessagesLoader
import app.chat.sendMessage
import app.chat2.ChatManager
import app.chat2.ConversationStore
import app.chat2.MessageStore
import app.di5.AppDependencies
import app.model3.SessionTracker
import app.navigation4.Router
import app.rx.conversations.createConversationWithText
import app.rx.conversations.fetchConversations
import app.rx.conversations.lastConversation
import app.rx.conversations.markConversationIdAsRead
import app.rx.conversations.openConversation
import app.rx2.getCurrentUser
import app.rx2.setUserProperty
import app.session.SessionStore
import com.google.gson.Gson
import com.talvovan.client.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.zaldara.cqandroid_lib.models.Admin
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData
import logging.Logger2
import model.MessageStatus
import org.json.JSONObject
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The support chat of the signed-in user, optionally about one order (orderId, empty for none):
 * opens the user's latest conversation, or starts one with the first message, and shows its
 * messages as they come from the server and its socket.
 */
class SupportChatPresenter(
    private val orderId: String,
    private val analytics: AnalyticsSender,
    private val router: Router,
    private val sessionStore: SessionStore,
) {
    private val disposables = CompositeDisposable()
    private var view: SupportChatView? = null
    private var conversationId: String? = null
    private var messages: List<MessageData> = emptyList()
    private var typingUntil = 0L
    private var hint = ""
    private var draft = ""
    private lateinit var userId: String

    fun attach(view: SupportChatView, context: Context) {
        this.view = view
        hint = context.getString(R.string.support_chat_hint)
        analytics.trackChatOpened()
        // The chat runs under the signed-in user, bound by AuthSessionListener to SessionTracker
        // (sign-in stores the user's id as authToken); a guest, or a user since signed out, is "guest".
        val auth = AppDependencies.AuthDependencies.AUTH_STATE_REPOSITORY.get()
        if (!auth.isAnonymous) AppDependencies.CARROT_SETUPER.get().setUserId(sessionStore.authToken)
        userId = SessionTracker.userId?.takeIf { auth.isCarrotAuth } ?: GUEST_ID
        val manager = ChatManager.init(context, chatUrl(), userId)
        manager.connect()
        view.showLoading(true)
        disposables.add(MessageStore.getInstance().observeMessagesResponse()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { response ->
                messages = ArrayList(response.data ?: emptyList())
                render()
            })
        disposables.add(manager.sessionTracker.observeTyping()
            .filter { it.conversation == conversationId }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { typing ->
                typingUntil = SystemClock.uptimeMillis() + TYPING_MILLIS
                render()
                // Drawn again when the mark's time has passed.
                disposables.add(AndroidSchedulers.mainThread().scheduleDirect(::render, TYPING_MILLIS, TimeUnit.MILLISECONDS))
            })
        if (orderId.isNotEmpty()) {
            disposables.add(Observable.just(userId).setUserProperty("order_id", orderId)
                .subscribe({}, { Logger2.logError(TAG, it) }))
        }
        disposables.add(Observable.just(true).getCurrentUser().fetchConversations()
            .take(1)
            .flatMap { Observable.just(true).lastConversation() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ last ->
                val conversation = last.value
                if (conversation != null) open(conversation) else {
                    this.view?.showLoading(false)
                    render()
                }
            }, ::onError))
    }

    fun detach() {
        disposables.clear()
        view = null
        Observable.just(true).openConversation(null).subscribe()
    }

    /**
     * Sends the typed text: into the open conversation, or as the first message of a new one.
     */
    fun send(text: String) {
        draft = ""
        val body = TextUtils.htmlEncode(text.trim())
        if (body.isEmpty()) return
        analytics.trackMessageSent()
        val id = conversationId
        if (id == null) {
            view?.showLoading(true)
            disposables.add(Observable.just(true).createConversationWithText(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ newId ->
                    val conversation = ConversationStore.getInstance().findConversation(newId)
                    if (conversation != null) open(conversation) else onError(IllegalStateException("No conversation"))
                }, ::onError))
            return
        }
        val message = pendingMessage(id, body)
        MessageStore.getInstance().addMessage(message)
        disposables.add(Observable.just(message).sendMessage()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ render() }, ::onError))
    }

    /** Keeps the text typed and not sent, filled back into the form by each new page. */
    fun keepDraft(text: String) {
        draft = text
    }

    fun close() = router.finish()

    private fun open(conversation: DataConversation) {
        conversationId = conversation.id
        disposables.add(Observable.just(true).openConversation(conversation.id)
            .flatMap { ConversationMessagesLoader.getMessages(Observable.just(conversation)) }
            .flatMap { Observable.just(conversation.id).markConversationIdAsRead() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.showLoading(false)
                render()
            }, ::onError))
    }

    /**
     * A message shown at once while it is sent; the server's answer replaces it by its random id.
     */
    private fun pendingMessage(conversationId: String, body: String): MessageData {
        val localId = "local-" + UUID.randomUUID()
        return MessageData().apply {
            id = localId
            randomId = localId
            conversation = conversationId
            this.body = body
            type = "reply_user"
            direction = "user"
            created = (System.currentTimeMillis() / 1000).toString()
            status = MessageStatus.LOADING.name.lowercase(Locale.ROOT)
            messageFrom = Admin().apply { id = userId; type = "user" }
            sourceJsonData = JSONObject(Gson().toJson(this))
        }
    }

    private fun render() {
        val id = conversationId
        val shown = messages.filter { id != null && it.conversation == id }
            .sortedBy { it.created?.toLongOrNull() ?: 0L }
        view?.showChat(chatPage(shown, SystemClock.uptimeMillis() < typingUntil, hint, draft))
    }

    private fun onError(error: Throwable) {
        Logger2.logError(TAG, error)
        view?.showLoading(false)
        view?.showError()
    }

    companion object {
        private const val TAG = "SupportChat"
        private const val GUEST_ID = "guest"
        private const val TYPING_MILLIS = 5000L

        /**
         * The chat service's address: the setting talvovan.chat.url, else the chat server
         * replacement on this machine.
         */
        fun chatUrl(): String = System.getProperty("talvovan.chat.url") ?: "http://localhost:8091"

        /**
         * The page: one block per message (the user's on the right), a typing mark, and a form
         * at the page's bottom whose text (its placeholder [hint]) goes to the app's "Android.send";
         * the text typed and not sent goes to "Android.draft" and comes back as [draft]. The page
         * opens scrolled to its end, at the newest message and the form.
         */
        fun chatPage(messages: List<MessageData>, typing: Boolean, hint: String, draft: String): String = buildString {
            append("<html><head><meta name=\"viewport\" content=\"width=device-width\"><style>")
            append(".m{margin:6px;padding:8px;border-radius:8px;background:#eee;max-width:80%}")
            append(".user{margin-left:auto;background:#dcf3dc}.warning{opacity:.5}.from{font-size:small;color:#666}")
            append("body{margin:0;min-height:100vh;display:flex;flex-direction:column}form{margin:auto 6px 6px;display:flex}")
            append("#t{flex:1;min-height:48px}button{min-width:48px;min-height:48px}")
            append("</style></head><body>")
            messages.forEach { message ->
                val mine = message.direction == "user" || message.messageFrom?.type == "user"
                append("<div class=\"m")
                if (mine) append(" user")
                if (message.status == MessageStatus.WARNING.name.lowercase(Locale.ROOT)) append(" warning")
                append("\" id=\"").append(TextUtils.htmlEncode(message.id ?: "")).append("\">")
                if (!mine && message.messageFrom?.name != null) {
                    append("<div class=\"from\">").append(TextUtils.htmlEncode(message.messageFrom.name)).append("</div>")
                }
                append(message.body ?: "")
                message.attachments?.forEach { attachment ->
                    append("<div><a href=\"").append(TextUtils.htmlEncode(attachment.url ?: "")).append("\">📎</a></div>")
                }
                append("</div>")
            }
            if (typing) append("<div class=\"m typing\">…</div>")
            append("<form onsubmit=\"Android.send(t.value);t.value='';return false\">")
            append("<input id=\"t\" autocomplete=\"off\" oninput=\"Android.draft(t.value)\" placeholder=\"").append(TextUtils.htmlEncode(hint))
            append("\" value=\"").append(TextUtils.htmlEncode(draft))
            append("\"><button>➤</button></form><script>scrollTo(0,document.body.scrollHeight)</script></body></html>")
        }
    }
}
