/*
 * Handles the event that a chat bot finished a conversation: it marks the stored conversation as
 * bot-finished and writes it back to the shared conversation store. Events with an empty id or an
 * unknown conversation are ignored.
 */
package io.jaldafen.android.data.network.wss_responses;

import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation;

import app.chat2.ConversationStore;
import logging.Logger2;

public final class ChatBotFinishedMessage implements RtsMessage {

    private final String logTag;

    @SerializedName("conversation")
    private final String conversationId;

    public ChatBotFinishedMessage() {
        logTag = "ChatBotFinishedRtsMessage";
        // This empty default is what remains when the parsed body has no conversation key, and
        // process then does nothing.
        conversationId = "";
    }

    @Override
    public void process() {
        Logger2.error(logTag, "start process");
        if (conversationId.length() > 0) {
            DataConversation conversation = ConversationStore.Companion.getInstance().findConversation(conversationId);
            if (conversation != null) {
                conversation.setChatBotFinished(true);
                // The flag is set on the object found in the store, then replaced under the same
                // id so the store publishes the change.
                ConversationStore.Companion.getInstance().replaceConversation(conversationId, conversation);
            }
        }
    }

}
