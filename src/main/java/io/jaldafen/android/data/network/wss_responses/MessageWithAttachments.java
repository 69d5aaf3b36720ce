package io.jaldafen.android.data.network.wss_responses;

import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A message part with its attachments, and whether it closed its conversation.
 */
public class MessageWithAttachments extends MessageData {
    public boolean conversationClosed = false;

    public MessageWithAttachments(MessageData message) {
        // Every field of the parsed part is copied, the source JSON included.
        for (Field field : MessageData.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            try {
                field.setAccessible(true);
                field.set(this, field.get(message));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
