/*
 * Gson model of a message part's sender, mapping the id, name, type and avatar JSON keys to string
 * fields with getters and setters.
 */
package io.zaldara.cqandroid_lib.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The sender of a message part: an admin, a bot or the user.
 */
@Keep
public class Admin {
    /**
     * A key absent from the JSON leaves its field null.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    @SerializedName("avatar")
    private String avatar;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getAvatar() { return avatar; }

    public void setAvatar(String avatar) { this.avatar = avatar; }
}
