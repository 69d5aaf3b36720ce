/*
 * Gson model of the upload answer: the stored file is read as data.attachment, and meta can be
 * replaced after parsing.
 */
package io.zaldara.cqandroid_lib.network.responses.messages;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.network.responses.base.Meta;

/**
 * The answer to a file upload: the stored attachment.
 */
@Keep
public class ReplyFileResponse {
    @SerializedName("data")
    private Data data;

    @SerializedName("meta")
    private Meta meta;

    public Data getData() { return data; }

    public Meta getMeta() { return meta; }

    public void setMeta(Meta meta) { this.meta = meta; }

    /**
     * Static, so Gson can create it without an enclosing ReplyFileResponse instance.
     */
    @Keep
    public static class Data {
        @SerializedName("attachment")
        private Attachment attachment;

        public Attachment getAttachment() { return attachment; }
    }
}
