/*
 * Handles a users-removed event: process fetches the user store on first use and removes the
 * listed user ids from it.
 */
package io.jaldafen.android.data.network.wss_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import user.UserStore;

import java.util.ArrayList;

import app.model3.ApiClientHolder;

public class UsersRemovedMessage implements RtsMessage {

    @Expose
    @SerializedName("ids")
    private ArrayList<String> userIds = null;

    UserStore userStore;

    @Override
    public void process() {
        // A store already set on this instance is reused; otherwise it is taken from the client
        // holder.
        if (userStore == null) {
            userStore = ApiClientHolder.getInstance().getUserStore();
        }

        // The ids list goes to the store as parsed, and it is null when the body has no ids key.
        userStore.removeUsers(userIds);
    }

}
