/*
 * Gson model of one page of parts: "data" becomes a list of MessageData and "meta" a Meta.
 */
package io.zaldara.cqandroid_lib.network.responses.messages;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.network.responses.base.Meta;

import java.util.ArrayList;

/**
 * A page of a conversation's parts. sourceData keeps the raw "data" array.
 */
@Keep
public class MessagesResponse {
    @SerializedName("data")
    private ArrayList<MessageData> data;

    @SerializedName("meta")
    private Meta meta;

    /**
     * Transient, so Gson skips it, and it stays null until setSourceData stores the raw array.
     */
    private transient JsonElement sourceData;

    public ArrayList<MessageData> getData() { return data; }

    public void setData(ArrayList<MessageData> data) { this.data = data; }

    public Meta getMeta() { return meta; }

    public void setMeta(Meta meta) { this.meta = meta; }

    public JsonElement getSourceData() { return sourceData; }

    public void setSourceData(JsonElement sourceData) { this.sourceData = sourceData; }
}
