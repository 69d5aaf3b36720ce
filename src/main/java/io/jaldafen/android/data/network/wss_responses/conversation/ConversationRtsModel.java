package io.jaldafen.android.data.network.wss_responses.conversation;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

import app.chat2.ConversationStore;
import app.chat2.MessageStore;
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation;
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;

import java.util.ArrayList;

/**
 * A conversation as the socket announces it when it starts.
 */
@Keep
public class ConversationRtsModel extends DataConversation {

    /**
     * Keeps the "conversation" object of the event body as the raw JSON.
     */
    public void updateConversationSource(JsonElement body) {
        if (body != null && body.isJsonObject() && body.getAsJsonObject().has("conversation")
                && body.getAsJsonObject().get("conversation").isJsonObject()) {
            setSourceJsonData(body.getAsJsonObject().getAsJsonObject("conversation").deepCopy());
        }
    }

    /**
     * Stores the new conversation and its first parts.
     */
    public void process(ArrayList<MessageData> parts) {
        ConversationStore.Companion.getInstance().addConversation(this);
        MessageStore.Companion.getInstance().addMessages(parts);
    }
}
