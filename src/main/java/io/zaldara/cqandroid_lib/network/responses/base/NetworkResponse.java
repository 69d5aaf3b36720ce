package io.zaldara.cqandroid_lib.network.responses.base;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A response that only reports its status, 200 meaning done.
 */
@Keep
public class NetworkResponse {
    @SerializedName("status")
    private int status;

    public int getStatus() { return status; }
}
