/*
 * Handles a user_ban event carrying a user id and a boolean value. process fetches the user store
 * on first use, adds the user to its online set when the value is true and removes it when false.
 */
package io.jaldafen.android.data.network.wss_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.model3.ApiClientHolder;

import user.UserStore;

public class UserBanMessage implements RtsMessage {

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("value")
    private boolean online;

    UserStore userStore;

    @Override
    public void process() {
        // The store is fetched from the client holder only when none was set on this instance.
        if (userStore == null) {
            userStore = ApiClientHolder.getInstance().getUserStore();
        }

        if (online) {
            userStore.addOnlineUser(userId);
        } else {
            userStore.removeOnlineUser(userId);
        }
    }

}
