package com.mingle.inbox.model.eventbus.net;

/** Result of starting a conversation; the data is the conversation id. */
public class NewConversationEvent extends InboxNetEvent<Integer> {
    public NewConversationEvent(String status, Integer conversationId, Throwable error) {
        super(status, conversationId, error);
    }
}
