/*
 * Runs the chat SDK against an in-process ChatServer. ChatManager connects a socket for a phone
 * number, creating a conversation from a stream posts its first message, and the server's
 * automatic and manual replies arrive in MessageStore. A second test checks that RtsMessageFactory
 * routes messages by event name and drops a repeated message id. waitFor polls a condition while
 * pumping the main looper.
 */
package chat

import android.os.Looper
import app.chat2.ChatManager
import app.chat2.ConversationStore
import app.chat2.MessageStore
import app.rx.conversations.createConversationWithText
import chatserver.ChatServer
import com.google.gson.JsonParser
import io.jaldafen.android.data.network.wss_responses.ConversationTypingMessage
import io.jaldafen.android.data.network.wss_responses.RtsMessageFactory
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import wss.WssMessage

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatSdkTest {
    /**
     * Runs after every test, including the one that never starts the server.
     */
    @After
    fun stop() = ChatServer.stop()

    @Test
    fun messageReachesServerAndRepliesArriveAsEvents() {
        // Port 0 lets the server take a free port, which port() then reports.
        ChatServer.start(0)
        val manager = ChatManager.init(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + ChatServer.port(), "79990001122")
        manager.connect()
        // One socket registered for the phone number means that connect has finished.
        waitFor("socket") { ChatServer.service().socketCount("79990001122") == 1 }
        val id = Observable.just(true).createConversationWithText("hello").blockingFirst()
        assertTrue(id.isNotEmpty())
        assertEquals("hello", ChatServer.service().partsOf(id)[0].get("body").asString)
        // The server's auto reply must reach the store before the manual reply is sent.
        waitFor("auto reply") { ChatServer.service().autoReply in bodies() }
        ChatServer.service().reply(id, "On its way")
        waitFor("reply") { "On its way" in bodies() }
        assertNotNull(ConversationStore.getInstance().findConversation(id))
    }

    @Test
    fun routesByEventNameAndDropsDuplicates() {
        fun body() = JsonParser.parseString("{\"conversation\":\"7\",\"duration\":3}")
        assertTrue(RtsMessageFactory.createMessage(WssMessage("conversation_typing.7", "m1", body())) is ConversationTypingMessage)
        // The same id "m1" now gives null even though the event and body match: repeats are
        // dropped by message id.
        assertNull(RtsMessageFactory.createMessage(WssMessage("conversation_typing.7", "m1", body())))
        // Neither a popup event nor an unknown name becomes a message.
        assertNull(RtsMessageFactory.createMessage(WssMessage("popup.7", "m2", body())))
        assertNull(RtsMessageFactory.createMessage(WssMessage("unknown", "m3", body())))
    }

    private fun bodies(): List<String> =
        MessageStore.getInstance().observeMessagesResponse().blockingFirst().data.map { it.body }

    /**
     * Real time, ten seconds in all; each round runs the tasks posted to the main looper, then
     * sleeps 20 ms before checking again.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            Thread.sleep(20)
        }
    }
}
