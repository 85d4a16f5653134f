package com.mingle.inbox.model.eventbus;

/** Posted when the total of unread messages may have changed (InboxService.getUnreadMessagesCount). */
public class InboxUnreadMessagesCountChangedEvent {
}
