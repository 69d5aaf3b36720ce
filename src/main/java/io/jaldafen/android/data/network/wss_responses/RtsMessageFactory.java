/*
 * Turns raw socket messages into RtsMessage handlers. createMessage takes the event name up to the
 * first dot, drops repeats of recent messages, then chooses a class by event name and parses the
 * body with Gson. Some events are also sent to the report log, and events with no handler return
 * null. Shared state is the static list of recent message keys and one Gson instance with custom
 * deserializers; other event types are parsed with a plain new Gson.
 */
package io.jaldafen.android.data.network.wss_responses;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import deserializers.ConversationPartsBatchDeserializer;
import app.network.deserializers.MessageDataDeserializer;
import app.network.deserializers.MessageWithAttachmentsDeserializer;
import app.network.deserializers.StoryDeserializer;
import app.network.deserializers.TypingMessageDeserializer;

import app.rx.conversations.ConversationIdSetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.model3.SessionTracker;
import events.WssEventType;
import wss.WssMessage;
import report.ReportManager;
import report.ReportType;
import logging.Logger2;

public class RtsMessageFactory {

    /**
     * Keys of recently seen messages, checked by linear scan and cleared all at once when the list
     * passes 500 entries.
     */
    private static ArrayList<MessageKey> recentKeys = new ArrayList<>();

    /**
     * Read once at class load, so later changes to the session tag are not picked up here.
     */
    private static String logTag = SessionTracker.getSessionTag();

    /**
     * Shared parser used only for the five types registered here and for chat-bot-finished events.
     * The other events are parsed by a new default Gson without these adapters.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(MessageWithAttachments.class, new MessageWithAttachmentsDeserializer())
            .registerTypeAdapter(PartLastUpdateMessage.class, new MessageDataDeserializer())
            .registerTypeAdapter(PopUpMessage.class, new StoryDeserializer())
            .registerTypeAdapter(ConversationTypingMessage.class, new TypingMessageDeserializer())
            .registerTypeAdapter(ConversationPartsBatchMessage.class, new ConversationPartsBatchDeserializer())
            .create();

    public static RtsMessage createMessage(WssMessage wssMessage) {
        // A first dot past index 1 cuts the name there. No dot, or a dot at index 0 or 1, keeps
        // the whole name. For example, "conversation_typing.user" has its dot at 19 and gives
        // "conversation_typing", while "a.b" has its dot at 1 and stays "a.b".
        int dotIndex = wssMessage.getEventName().indexOf('.');
        if (dotIndex > 1) dotIndex = wssMessage.getEventName().indexOf('.');
        else dotIndex = wssMessage.getEventName().length();
        String eventName = wssMessage.getEventName().substring(0, dotIndex);
        String messageId = wssMessage.getMessageId();
        // A null body is keyed as an empty string, so the key always has a non-null body.
        String body = wssMessage.getBody() == null ? "" : wssMessage.getBody().toString();
        MessageKey messageKey = new MessageKey(messageId, body);
        // Drop messages that were already received recently
        if (recentKeys.contains(messageKey)) return null;

        // When 501 keys are stored, the next new message clears them all before it is added,
        // leaving one key. After that, messages seen before the clear are accepted again.
        if (recentKeys.size() > 500) recentKeys.clear();
        recentKeys.add(messageKey);

        // Event names are compared with enum constant names, ignoring case. Reply and popup events
        // are recorded as seen but return null, the same as unknown names.
        if (eventName.equalsIgnoreCase(WssEventType.conversation_reply.name())) {
            return null;
        } else if (eventName.equalsIgnoreCase(WssEventType.conversation_read.name())) {
            return new Gson().fromJson(wssMessage.getBody(), ConversationReadMessage.class);
        } else if (eventName.equalsIgnoreCase(WssEventType.message_conversation_started.name())) {
            logMessage(wssMessage, eventName);
            ConversationStartedUserMessage rtsMessage = new Gson().fromJson(wssMessage.getBody(), ConversationStartedUserMessage.class);
            // The raw body is passed to the conversation model before it is returned. A
            // routing_bot conversation also becomes the globally set conversation id.
            rtsMessage.conversation.updateConversationSource(wssMessage.getBody());
            if ("routing_bot".equals(rtsMessage.conversation.getType())) ConversationIdSetter.setConversationId(rtsMessage.conversation.getId());
            return rtsMessage;
        } else if (eventName.equalsIgnoreCase(WssEventType.users_removed.name())) {
            logMessage(wssMessage, eventName);
            return new Gson().fromJson(wssMessage.getBody(), UsersRemovedMessage.class);
        } else if (eventName.equalsIgnoreCase(WssEventType.user_ban.name())) {
            logMessage(wssMessage, eventName);
            return new Gson().fromJson(wssMessage.getBody(), UserBanMessage.class);
        } else if (eventName.equalsIgnoreCase(WssEventType.conversation_typing.name())) {
            return gson.fromJson(wssMessage.getBody(), ConversationTypingMessage.class);
        } else if (eventName.equalsIgnoreCase(WssEventType.conversation_assigned.name())) {
            return new Gson().fromJson(wssMessage.getBody(), ConversationAssignedMessage.class);
        } else if (eventName.equalsIgnoreCase(WssEventType.app_online_changed.name())) {
            logMessage(wssMessage, eventName);
            return new Gson().fromJson(wssMessage.getBody(), AppOnlineStatusHandler.class);
        } else if (eventName.equalsIgnoreCase(WssEventType.popup.name())) {
            return null;
        } else if (eventName.equalsIgnoreCase(WssEventType.conversation_reply_changed.name())) {
            logMessage(wssMessage, eventName);
            return gson.fromJson(wssMessage.getBody(), PartLastUpdateMessage.class);
        } else if (eventName.equalsIgnoreCase(WssEventType.chat_bot_conversation_finished.name())) {
            logMessage(wssMessage, eventName);
            return gson.fromJson(wssMessage.getBody(), ChatBotFinishedMessage.class);
        } else if (eventName.equalsIgnoreCase(WssEventType.conversation_parts_batch.name())) {
            logMessage(wssMessage, eventName);
            return gson.fromJson(wssMessage.getBody(), ConversationPartsBatchMessage.class);
        }

        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void logMessage(WssMessage wssMessage, String eventName) {
        try {
            HashMap map = new HashMap();
            map = gson.fromJson(wssMessage.getBody(), map.getClass());
            ReportManager.getInstance().sendLog(logTag, "RTS message: " + eventName, ReportType.RTS_MESSAGE, new HashMap(map));
        } catch (Exception e) {
            Logger2.logError("RtsMessageFactory_SendLog", e);
        }
    }


    /**
     * Dedup key made of the message id and the body's hash code. Two messages with the same id and
     * the same body hash count as duplicates even if the bodies differ.
     */
    private static class MessageKey {
        private final String messageId;
        private final int bodyHash;

        MessageKey(String messageId, String body) {
            this.messageId = messageId;
            this.bodyHash = body == null ? 0 : body.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || MessageKey.class != obj.getClass()) return false;
            MessageKey messageKey = (MessageKey) obj;
            return messageId.equals(messageKey.messageId) && bodyHash == messageKey.bodyHash;
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so contains finds equal keys.
            return Objects.hash(messageId, bodyHash);
        }
    }

}
