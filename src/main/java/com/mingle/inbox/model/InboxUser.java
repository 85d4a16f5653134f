/*
 * Holds one chat-server user; Gson fills it from the JSON fields id, user_id, group_key, name and
 * avatar_url. getInboxUserId returns the same value as getId, and getDisplayName the same as
 * getName.
 */
package com.mingle.inbox.model;

import com.google.gson.annotations.SerializedName;

/** A user of the chat server. The inbox id is {@link #getId()}; group key 0 marks the system sender. */
public class InboxUser {
    private int id;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("group_key")
    private int groupKey;
    private String name;
    @SerializedName("avatar_url")
    private String avatarUrl;

    public InboxUser() {
    }

    public InboxUser(int id, int userId, String name, String avatarUrl) {
        this.id = id;
        this.userId = userId;
        // A user built here uses its inbox id as its group key, so it gets the system-sender key 0
        // only when its id is 0.
        this.groupKey = id;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    public int getId() {
        return id;
    }

    public int getInboxUserId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getGroupKey() {
        return groupKey;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
