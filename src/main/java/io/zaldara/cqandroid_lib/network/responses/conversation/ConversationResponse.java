/*
 * Gson target for a single-conversation answer: the "data" object becomes a DataConversation and
 * "meta" a Meta, each null when its key is absent.
 */
package io.zaldara.cqandroid_lib.network.responses.conversation;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.network.responses.base.Meta;

@Keep
public class ConversationResponse {
    @SerializedName("data")
    private DataConversation data;

    @SerializedName("meta")
    private Meta meta;

    public DataConversation getData() { return data; }

    public Meta getMeta() { return meta; }
}
