package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.InboxConversation;

/** A conversation was deleted or left; the data is the conversation removed. */
public class InboxDeleteConversationEvent extends InboxNetEvent<InboxConversation> {
    public InboxDeleteConversationEvent(InboxConversation conversation) {
        super("success", conversation, null);
    }
}
