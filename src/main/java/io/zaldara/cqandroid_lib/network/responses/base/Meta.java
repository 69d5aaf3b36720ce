package io.zaldara.cqandroid_lib.network.responses.base;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The "meta" part of every chat response: the status, an error text and the next page cursor.
 */
@Keep
public class Meta {
    @SerializedName("status")
    private int status = 200;

    @SerializedName("error")
    private String error;

    @SerializedName("next_after")
    private String nextAfter;

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public String getError() { return error; }

    public void setError(String error) { this.error = error; }

    public String getNextAfter() { return nextAfter; }
}
