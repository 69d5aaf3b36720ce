/*
 * Handles a conversation-assigned event. It looks up the conversation in the shared store, clears
 * the first flag on its last part if there is one, and passes the conversation back through
 * updateConversation. Ids the store does not know are ignored.
 */
package io.jaldafen.android.data.network.wss_responses;

import com.google.gson.annotations.SerializedName;

import app.chat2.ConversationStore;

import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation;

import message.MessageMetaInfo;

public class ConversationAssignedMessage implements RtsMessage {

    @SerializedName("conversation")
    public String conversationId;

    @Override
    public void process() {

        DataConversation conversation = ConversationStore.Companion.getInstance().findConversation(conversationId);
        if (conversation != null) {

            MessageMetaInfo metaInfo = null;
            if (conversation.getPartLast() != null && conversation.getPartLast().getMessageMetaData() != null)
                metaInfo = new MessageMetaInfo(conversation.getPartLast().getMessageMetaData().getVote(),
                        conversation.getPartLast().getMessageMetaData().getComment(),
                        conversation.getPartLast().getMessageMetaData().getLoading(),
                        conversation.getPartLast().getMessageMetaData().getReplied(),
                        conversation.getPartLast().getMessageMetaData().getClosed(),
                        conversation.getPartLast().getMessageMetaData().getDuration());

            // The last part may be absent, so the flag is cleared only when it exists. The
            // conversation is updated in the store either way.
            if (conversation.getPartLast() != null)
                conversation.getPartLast().setFirst(false);

            ConversationStore.Companion.getInstance().updateConversation(conversation);
        }

    }

}
