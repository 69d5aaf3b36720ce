/*
 * Gson model of one conversation part, filled through the @SerializedName keys. Gson writes the
 * fields directly, so the setters run only when later code calls them. MessageDataParser parses a
 * JsonElement with Gson, re-reads the same JSON as an org.json JSONObject and stores it in
 * sourceJsonData; if that re-read fails, it stores an empty JSONObject instead. Nested objects map
 * to Admin, MessageMetaInfo and Attachment, while actions and body_json stay as raw Gson trees.
 */
package io.zaldara.cqandroid_lib.network.responses.messages;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.models.Admin;
import message.MessageMetaInfo;
import org.json.JSONObject;

import java.util.List;

/**
 * One part of a conversation. sourceJsonData keeps the raw JSON the part was read from.
 */
@Keep
public class MessageData {
    @SerializedName("id")
    private String id;

    /**
     * The implicit no-argument constructor runs these initializers, so an absent key leaves body
     * empty and randomId "0"; an explicit JSON null replaces either one with null.
     */
    @SerializedName("body")
    private String body = "";

    @SerializedName("actions")
    private List<JsonElement> actions;

    @SerializedName("random_id")
    private String randomId = "0";

    @SerializedName("reply_type")
    private String replyType;

    @SerializedName("sent_via")
    private String sentVia;

    @SerializedName("type")
    private String type;

    /**
     * Boxed, so besides true and false it can be null when the key is absent or null, and callers
     * that unbox it must check for that; removed and expiraionTime work the same way.
     */
    @SerializedName("read")
    private Boolean read;

    @SerializedName("direction")
    private String direction;

    /**
     * A raw JsonElement, so it can be an object, an array or a primitive, or null when the key is
     * absent; callers must check its kind before reading it.
     */
    @SerializedName("body_json")
    private JsonElement bodyJson;

    @SerializedName("conversation")
    private String conversation;

    @SerializedName("created")
    private String created;

    @SerializedName("meta_data")
    private MessageMetaInfo messageMetaData;

    @SerializedName("from")
    private Admin messageFrom;

    @SerializedName("attachments")
    private List<Attachment> attachments;

    @SerializedName("expiration_time")
    private Long expiraionTime;

    /**
     * Primitive, so an absent key reads as false.
     */
    @SerializedName("first")
    private boolean first;

    @SerializedName("status")
    private String status;

    @SerializedName("removed")
    private Boolean removed;

    /**
     * Transient: Gson skips it, so after a plain Gson parse it is null, and it is set only through
     * setSourceJsonData, as MessageDataParser does.
     */
    private transient JSONObject sourceJsonData;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getBody() { return body; }

    public void setBody(String body) { this.body = body; }

    public List<JsonElement> getActions() { return actions; }

    public void setActions(List<JsonElement> actions) { this.actions = actions; }

    public String getRandomId() { return randomId; }

    public void setRandomId(String randomId) { this.randomId = randomId; }

    public String getReplyType() { return replyType; }

    public void setReplyType(String replyType) { this.replyType = replyType; }

    public String getSentVia() { return sentVia; }

    public void setSentVia(String sentVia) { this.sentVia = sentVia; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public Boolean getRead() { return read; }

    public void setRead(Boolean read) { this.read = read; }

    public String getDirection() { return direction; }

    public void setDirection(String direction) { this.direction = direction; }

    public JsonElement getBodyJson() { return bodyJson; }

    public void setBodyJson(JsonElement bodyJson) { this.bodyJson = bodyJson; }

    public String getConversation() { return conversation; }

    public void setConversation(String conversation) { this.conversation = conversation; }

    public String getCreated() { return created; }

    public void setCreated(String created) { this.created = created; }

    public MessageMetaInfo getMessageMetaData() { return messageMetaData; }

    public void setMessageMetaData(MessageMetaInfo messageMetaData) { this.messageMetaData = messageMetaData; }

    public Admin getMessageFrom() { return messageFrom; }

    public void setMessageFrom(Admin messageFrom) { this.messageFrom = messageFrom; }

    public List<Attachment> getAttachments() { return attachments; }

    public void setAttachments(List<Attachment> attachments) { this.attachments = attachments; }

    public Long getExpiraionTime() { return expiraionTime; }

    public void setExpiraionTime(Long expiraionTime) { this.expiraionTime = expiraionTime; }

    public boolean isFirst() { return first; }

    public void setFirst(boolean first) { this.first = first; }

    public JSONObject getSourceJsonData() { return sourceJsonData; }

    public void setSourceJsonData(JSONObject sourceJsonData) { this.sourceJsonData = sourceJsonData; }

    public String getStatus() { return status; }

    public void setStatus(String status) { this.status = status; }

    public Boolean getRemoved() { return removed; }

    public void setRemoved(Boolean removed) { this.removed = removed; }
}
