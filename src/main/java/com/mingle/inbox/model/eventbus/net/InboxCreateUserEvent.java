package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.response.CreateUserResponse;

/** Result of creating (or finding) the session user's inbox user on the chat server. */
public class InboxCreateUserEvent extends InboxNetEvent<CreateUserResponse> {
    public InboxCreateUserEvent(String status, CreateUserResponse response, Throwable error) {
        super(status, response, error);
    }

    public CreateUserResponse getResponse() {
        return getData();
    }
}
