/*
 * Gson model of the answer that starts a conversation; the new id is read as data.conversationId.
 */
package io.zaldara.cqandroid_lib.network.responses.start_conversation;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.network.responses.base.Meta;

@Keep
public class StartConversationResponse {
    @SerializedName("data")
    private Data data;

    @SerializedName("meta")
    private Meta meta;

    public Data getData() { return data; }

    public Meta getMeta() { return meta; }

    /**
     * Static, so Gson can build it without an enclosing instance; data is null when the "data" key
     * is absent.
     */
    @Keep
    public static class Data {
        @SerializedName("conversation_id")
        private String conversationId;

        public String getConversationId() { return conversationId; }
    }
}
