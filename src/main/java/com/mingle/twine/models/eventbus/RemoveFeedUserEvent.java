/*
 * A mutable event whose user id and conversation id are set through setters. Ids that are never
 * set read as 0.
 */
package com.mingle.twine.models.eventbus;

/** A feed user to drop from the lists (blocked). */
public class RemoveFeedUserEvent {
    private int userId;
    private int conversationId;

    public int getUserId() {
        return userId;
    }

    /**
     * Returns the same value as getUserId(); both read the single userId field.
     */
    public int getFeedUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getConversationId() {
        return conversationId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }
}
