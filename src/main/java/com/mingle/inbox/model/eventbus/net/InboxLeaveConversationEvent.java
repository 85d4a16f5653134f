package com.mingle.inbox.model.eventbus.net;

/**
 * Result of leaving a conversation. A delete before a block carries the blocked user's id and the
 * other participant's app user id; a plain leave carries 0 for both. Both carry the other inbox
 * user id and the conversation id.
 */
public class InboxLeaveConversationEvent extends InboxNetEvent<Void> {
    private final int userId;
    private final int otherUserId;
    private final int inboxUserId;
    private final int conversationId;

    public InboxLeaveConversationEvent(String status, int userId, int otherUserId, int inboxUserId, int conversationId, Throwable error) {
        super(status, null, error);
        this.userId = userId;
        this.otherUserId = otherUserId;
        this.inboxUserId = inboxUserId;
        this.conversationId = conversationId;
    }

    public int getUserId() {
        return userId;
    }

    public int getOtherUserId() {
        return otherUserId;
    }

    public int getInboxUserId() {
        return inboxUserId;
    }

    public int getConversationId() {
        return conversationId;
    }
}
