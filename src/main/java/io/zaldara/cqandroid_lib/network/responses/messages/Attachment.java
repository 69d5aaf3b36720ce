/*
 * Gson model of one file attached to a message part; after parsing, only status can change,
 * through its setter.
 */
package io.zaldara.cqandroid_lib.network.responses.messages;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Attachment {
    @SerializedName("url")
    private String url;

    /**
     * Stays empty rather than null when the key is absent, but an explicit JSON null overwrites
     * it.
     */
    @SerializedName("mime_type")
    private String mimeType = "";

    @SerializedName("status")
    private String status;

    public String getUrl() { return url; }

    public String getMimeType() { return mimeType; }

    public String getStatus() { return status; }

    public void setStatus(String status) { this.status = status; }
}
