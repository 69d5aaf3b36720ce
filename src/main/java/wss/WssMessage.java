/*
 * Holds one socket frame, and Gson maps the JSON keys event, message_id and body onto its three
 * fields. The body is kept as a JsonElement, not bound to any type. The fields are set by the
 * constructor or by Gson and only read through getters.
 */
package wss;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * One frame of the chat socket: {"event": name, "message_id": id, "body": {...}}.
 */
public class WssMessage {
    @SerializedName("event")
    private String eventName;

    @SerializedName("message_id")
    private String messageId;

    @SerializedName("body")
    private JsonElement body;

    public WssMessage(String eventName, String messageId, JsonElement body) {
        this.eventName = eventName;
        this.messageId = messageId;
        this.body = body;
    }

    public String getEventName() { return eventName; }

    public String getMessageId() { return messageId; }

    public JsonElement getBody() { return body; }
}
