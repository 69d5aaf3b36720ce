/*
 * Handles a conversation-started event. The parsed conversation model receives its message parts
 * for processing, but only when its recipient type is supported.
 */
package io.jaldafen.android.data.network.wss_responses;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;
import io.jaldafen.android.data.network.wss_responses.conversation.ConversationRtsModel;

import java.util.ArrayList;
import java.util.List;

import utils.RecipientTypes;

@Keep
public class ConversationStartedUserMessage implements RtsMessage {

    @SerializedName("conversation")
    ConversationRtsModel conversation;

    @SerializedName("parts")
    List<MessageData> parts;

    @Override
    public void process() {
        // Conversations with an unsupported recipient type are dropped without touching their
        // parts.
        if (RecipientTypes.isSupported(conversation.getRecipientType())) {
            // The parts are copied into a new ArrayList before being handed to the conversation
            // model.
            ArrayList<MessageData> messages = new ArrayList<>(parts);
            conversation.process(messages);
        }
    }

}
