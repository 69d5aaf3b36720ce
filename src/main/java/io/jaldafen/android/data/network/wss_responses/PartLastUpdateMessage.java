/*
 * Handles an update to a single message part. The constructor copies a parsed MessageData into
 * this subclass so it can be processed. process updates the message store, then, if the part is
 * its conversation's last part, puts it in place as partLast, rewrites the part_last entry in the
 * conversation's raw JSON, and replaces the conversation in the store.
 */
package io.jaldafen.android.data.network.wss_responses;

import app.chat2.ConversationStore;
import app.chat2.MessageStore;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation;
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;

public class PartLastUpdateMessage extends MessageData implements RtsMessage {

    public PartLastUpdateMessage(MessageData message) {

        // Every listed property is copied one by one. A property added to MessageData is lost here
        // unless a setter call is added.
        setId(message.getId());
        setBody(message.getBody());
        setActions(message.getActions());
        setRandomId(message.getRandomId());
        setReplyType(message.getReplyType());
        setSentVia(message.getSentVia());
        setType(message.getType());
        setRead(message.getRead());
        setDirection(message.getDirection());
        setBodyJson(message.getBodyJson());
        setConversation(message.getConversation());
        setCreated(message.getCreated());
        setMessageMetaData(message.getMessageMetaData());
        setMessageFrom(message.getMessageFrom());
        setAttachments(message.getAttachments());
        setExpiraionTime(message.getExpiraionTime());
        setFirst(message.isFirst());
        setSourceJsonData(message.getSourceJsonData());
        setStatus(message.getStatus());
        setRemoved(message.getRemoved());
    }

    @Override
    public void process() {

        // The message store is updated for every part, whether or not it is the conversation's
        // last one.
        MessageStore.Companion.getInstance().updateMessage(this);

        ConversationStore conversationStore = ConversationStore.Companion.getInstance();
        DataConversation conversation = conversationStore.findConversation(getConversation());
        // The conversation is changed only when this part's id equals its current last part's id.
        // Updates to older parts stop after the message store update.
        if (conversation != null && conversation.getPartLast().getId().equals(getId())) {
            conversation.setPartLast(this);
            JsonObject sourceJsonData = conversation.getSourceJsonData();
            if (sourceJsonData != null) {
                // Removing and then adding part_last replaces the old entry with this part's
                // source JSON.
                sourceJsonData.remove("part_last");
                String partLastString = getSourceJsonData().toString();
                // Serialising the part's JSON to text and parsing it again gives a separate
                // JsonObject to attach to the conversation's tree.
                sourceJsonData.add("part_last", new JsonParser().parse(partLastString).getAsJsonObject());
                conversation.setSourceJsonData(sourceJsonData);
            }
            // Replaced under the conversation's own id so the store publishes the new last part.
            conversationStore.replaceConversation(conversation.getId(), conversation);
        }

    }

}
