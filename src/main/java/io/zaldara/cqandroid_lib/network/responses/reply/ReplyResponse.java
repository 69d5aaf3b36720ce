package io.zaldara.cqandroid_lib.network.responses.reply;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.network.responses.base.Meta;

/**
 * The answer to a sent reply: the id the server gave the part.
 */
@Keep
public class ReplyResponse {
    @SerializedName("data")
    private Data data;

    @SerializedName("meta")
    private Meta meta;

    public Data getData() { return data; }

    public Meta getMeta() { return meta; }

    @Keep
    public static class Data {
        @SerializedName("id")
        private String id;

        public String getId() { return id; }
    }
}
