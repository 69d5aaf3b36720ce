/*
 * Gson deserializer for MessageWithAttachments. It parses the shared message fields through
 * MessageDataParser and copies an optional conversation_closed flag. It then walks the
 * attachments, starting a file-cache download for each one whose status is null, and stores the
 * rebuilt list back on the message.
 */
package app.network.deserializers;

import app.model3.ApiClientHolder;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import io.zaldara.cqandroid_lib.network.responses.messages.Attachment;
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;
import io.jaldafen.android.data.network.wss_responses.MessageWithAttachments;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import parsers.MessageDataParser;
import utils.JsonUtils;

public class MessageWithAttachmentsDeserializer implements JsonDeserializer<MessageWithAttachments> {

    @Override
    public MessageWithAttachments deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        MessageData data = MessageDataParser.parse(json);
        MessageWithAttachments message = new MessageWithAttachments(data);

        // Read only when the key is present, so a missing flag leaves the field at whatever
        // MessageWithAttachments starts with.
        if(JsonUtils.has(json, "conversation_closed")) {
            message.conversationClosed = json.getAsJsonObject().get("conversation_closed").getAsBoolean();
        }

        List<Attachment> attachments = message.getAttachments();
        if (attachments != null && !attachments.isEmpty()) {
            ArrayList<Attachment> newList = new ArrayList<>();
            for (Attachment a : attachments) {
                // A null status marks an attachment not yet handled; setting it to loaded right
                // after calling download means a later pass over the same object skips it.
                if (a.getStatus() == null) {
                    ApiClientHolder.getInstance().getDatabase().getFileCache().download(a.getUrl());
                    a.setStatus("loaded");
                }

                newList.add(a);
            }
            message.setAttachments(newList);
        }

        return message;
    }
}
