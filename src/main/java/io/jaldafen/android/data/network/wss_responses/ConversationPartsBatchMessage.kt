package io.jaldafen.android.data.network.wss_responses

import app.chat2.MessageStore
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData

/**
 * Several parts at once; each is handled as an incoming message.
 */
class ConversationPartsBatchMessage(val parts: ArrayList<MessageData>) : RtsMessage {
    override fun process() {
        parts.forEach { MessageStore.getInstance().processIncomingMessage(it) }
    }
}
