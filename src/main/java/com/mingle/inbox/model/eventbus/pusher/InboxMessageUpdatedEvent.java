package com.mingle.inbox.model.eventbus.pusher;

/** Messages of a conversation changed on the server (opened, flagged, sent from another device). */
public class InboxMessageUpdatedEvent {
    private final int conversationId;

    public InboxMessageUpdatedEvent(int conversationId) {
        this.conversationId = conversationId;
    }

    public int getConversationId() {
        return conversationId;
    }
}
