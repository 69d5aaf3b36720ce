/*
 * Gson fills this conversation model through the @SerializedName keys and writes the fields
 * directly, not through the setters. Later code uses the setters to change the counters, the last
 * part, the last admin and the bot flag in place. Each setter changes only its typed field;
 * sourceJsonData is a separate object that changes only through its own setter.
 */
package io.zaldara.cqandroid_lib.network.responses.conversation;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.models.Admin;
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;

/**
 * A conversation with its last part and counters. sourceJsonData keeps the raw JSON it was read
 * from, kept in step with the typed fields.
 */
@Keep
public class DataConversation {
    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private String type;

    @SerializedName("recipient_type")
    private String recipientType;

    /**
     * The implicit no-argument constructor runs this initializer, so 0 stays when the key is
     * absent. An explicit JSON null still overwrites it with null, so callers that unbox it must
     * check for null. The same holds for unreadPartsCount.
     */
    @SerializedName("parts_count")
    private Integer partsCount = 0;

    @SerializedName("unread_parts_count")
    private Integer unreadPartsCount = 0;

    @SerializedName("part_last")
    private MessageData partLast;

    @SerializedName("last_update")
    private String lastUpdate;

    @SerializedName("last_admin")
    private Admin lastAdmin;

    /**
     * Primitive, so an absent or null value reads as false.
     */
    @SerializedName("chat_bot_finished")
    private boolean chatBotFinished;

    /**
     * Transient, so Gson neither reads nor writes it, and it stays null after parsing until
     * setSourceJsonData is called; it is a Gson JsonObject, not the org.json JSONObject that
     * MessageData keeps.
     */
    private transient JsonObject sourceJsonData;

    public String getId() { return id; }

    public String getType() { return type; }

    public String getRecipientType() { return recipientType; }

    public Integer getPartsCount() { return partsCount; }

    public void setPartsCount(Integer partsCount) { this.partsCount = partsCount; }

    public Integer getUnreadPartsCount() { return unreadPartsCount; }

    public void setUnreadPartsCount(Integer unreadPartsCount) { this.unreadPartsCount = unreadPartsCount; }

    public MessageData getPartLast() { return partLast; }

    public void setPartLast(MessageData partLast) { this.partLast = partLast; }

    public String getLastUpdate() { return lastUpdate; }

    public void setLastUpdate(String lastUpdate) { this.lastUpdate = lastUpdate; }

    public Admin getLastAdmin() { return lastAdmin; }

    public void setLastAdmin(Admin lastAdmin) { this.lastAdmin = lastAdmin; }

    public boolean isChatBotFinished() { return chatBotFinished; }

    public void setChatBotFinished(boolean chatBotFinished) { this.chatBotFinished = chatBotFinished; }

    public JsonObject getSourceJsonData() { return sourceJsonData; }

    public void setSourceJsonData(JsonObject sourceJsonData) { this.sourceJsonData = sourceJsonData; }
}
