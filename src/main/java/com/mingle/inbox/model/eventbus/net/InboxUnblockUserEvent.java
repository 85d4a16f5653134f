package com.mingle.inbox.model.eventbus.net;

/** The chat with a user was opened again after an unblock; the data is that user's id. */
public class InboxUnblockUserEvent extends InboxNetEvent<Integer> {
    public InboxUnblockUserEvent(int userId) {
        super("success", userId, null);
    }
}
