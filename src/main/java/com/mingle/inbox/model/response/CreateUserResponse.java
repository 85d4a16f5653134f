package com.mingle.inbox.model.response;

import com.google.gson.annotations.SerializedName;

/** The chat server's answer to creating the inbox user: the inbox user id it holds. */
public class CreateUserResponse {
    @SerializedName("user_id")
    private int userId;

    public int getUserId() {
        return userId;
    }
}
