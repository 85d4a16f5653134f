package com.mingle.inbox.model.eventbus.pusher;

import com.mingle.inbox.model.InboxMessage;

/** A message of another user arrived from the chat server (already merged into its conversation). */
public class InboxMessageCreatedEvent {
    private final int conversationId;
    private final InboxMessage message;

    public InboxMessageCreatedEvent(int conversationId, InboxMessage message) {
        this.conversationId = conversationId;
        this.message = message;
    }

    public int getConversationId() {
        return conversationId;
    }

    public InboxMessage getMessage() {
        return message;
    }
}
