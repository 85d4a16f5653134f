package com.mingle.inbox.model.eventbus;

/** Posted when the inbox service cannot do a call for lack of something (no session, no answer). */
public class InboxNullEvent {
    private final String message;

    public InboxNullEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
