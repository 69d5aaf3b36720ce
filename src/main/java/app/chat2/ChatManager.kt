/*
 * Holds one chat session per process. init builds it for a user and service, registers its ChatApi
 * for ChatApi.getInstance and sets the user on UserSource, and get returns it. connect opens a
 * WebSocket on the same OkHttp client the REST calls use. The listener feeds each text frame to
 * onSocketMessage and publishes connection state through a BehaviorSubject. init must run before
 * get or connect.
 */
package app.chat2

import android.content.Context
import api.ChatApi
import app.model3.SessionTracker
import com.google.gson.Gson
import database.DatabaseManager
import events.WssEventType
import io.jaldafen.android.data.db.CarrotSdkDB
import io.jaldafen.android.data.network.wss_responses.RtsMessageFactory
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.zaldara.cqandroid_lib.models.User
import logging.Logger2
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import parsers.MessageDataParser
import user.UserStore
import wss.WssMessage
import zq.AppUserInfo
import java.util.concurrent.TimeUnit

/**
 * The chat SDK's entry: the REST client, the user, the session and the event socket. Replies
 * arriving on the socket go to the message store; every other event is routed through
 * RtsMessageFactory and applied.
 */
class ChatManager private constructor(val context: Context, baseUrl: String, val user: User) {
    /**
     * The 30-second ping keeps the socket alive, and passing the same client to ChatApi means REST
     * calls and the socket share it.
     */
    private val client = OkHttpClient.Builder().pingInterval(30, TimeUnit.SECONDS).build()
    private val gson = Gson()
    /**
     * BehaviorSubjects replay the latest value to new subscribers; they start from an empty
     * AppUserInfo and from false.
     */
    private val statusSubject = BehaviorSubject.createDefault(AppUserInfo())
    private val connectedSubject = BehaviorSubject.createDefault(false)
    private var socket: WebSocket? = null

    val chatApi = ChatApi(context, baseUrl, client)
    val sessionTracker = SessionTracker()
    val userStore = UserStore()
    val database: CarrotSdkDB
        get() = DatabaseManager.getInstance().database

    fun setStatus(info: AppUserInfo) {
        statusSubject.onNext(info)
    }

    fun observeStatus(): Observable<AppUserInfo> = statusSubject

    fun observeConnected(): Observable<Boolean> = connectedSubject

    @Synchronized
    fun connect() {
        // A second connect while a socket exists does nothing.
        if (socket != null) return
        socket = client.newWebSocket(Request.Builder().url(chatApi.socketUrl(user.id)).build(), Listener())
    }

    @Synchronized
    fun disconnect() {
        // Code 1000 is a normal closure. The field is cleared here, so when this socket's later
        // onClosed reaches onGone, it finds a mismatch and emits nothing more.
        socket?.close(1000, null)
        socket = null
        connectedSubject.onNext(false)
    }

    /**
     * Applies one socket frame. Replies become incoming messages; the other events are parsed and
     * processed, duplicates and unknown names being dropped by the factory.
     */
    fun onSocketMessage(text: String) {
        // Gson gives null for an empty frame, and that frame is ignored.
        val message = gson.fromJson(text, WssMessage::class.java) ?: return
        // Only the part of the event name before the first dot is compared; a name without a dot
        // is compared whole.
        if (message.eventName.substringBefore('.') == WssEventType.conversation_reply.name) {
            // Replies are passed to the factory but its result is not processed; only a JSON
            // object body is parsed and handed to MessageStore.
            RtsMessageFactory.createMessage(message)
            if (message.body?.isJsonObject == true) {
                MessageStore.getInstance().processIncomingMessage(MessageDataParser.parse(message.body))
            }
            return
        }
        RtsMessageFactory.createMessage(message)?.process()
    }

    private inner class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            connectedSubject.onNext(true)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            // A frame that fails to parse or apply is logged without closing the socket.
            try {
                onSocketMessage(text)
            } catch (e: Exception) {
                Logger2.logError("ChatManager", e)
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            onGone(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Logger2.logError("ChatManager", t)
            onGone(webSocket)
        }
    }

    private fun onGone(webSocket: WebSocket) {
        synchronized(this) {
            // A close or failure of a socket that connect has already replaced must not clear the
            // new socket or report it as disconnected.
            if (socket !== webSocket) return
            socket = null
        }
        connectedSubject.onNext(false)
    }

    companion object {
        private var instance: ChatManager? = null

        /**
         * Starts the chat for a user against the chat service at baseUrl; a running chat for
         * another user or service is closed first.
         */
        @JvmStatic
        @Synchronized
        fun init(context: Context, baseUrl: String, userId: String): ChatManager {
            // The running instance is reused when the user id matches and its socket URL begins
            // with the given base with trailing slashes trimmed.
            instance?.let { if (it.user.id == userId && it.chatApi.socketUrl(userId).startsWith(baseUrl.trimEnd('/'))) return it }
            instance?.disconnect()
            DatabaseManager.init(context)
            // The application context is kept, so the singleton holds no activity.
            return ChatManager(context.applicationContext, baseUrl, User(userId)).also {
                instance = it
                ChatApi.setInstance(it.chatApi)
                UserSource.instance.setUser(it.user)
            }
        }

        @JvmStatic
        fun get(): ChatManager = instance ?: throw IllegalStateException("ChatManager.init was not called")
    }
}
