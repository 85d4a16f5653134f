/*
 * An immutable event pairing a user id with a matched user id. Both are set at construction and
 * read through getters.
 */
package com.mingle.twine.models.eventbus;

public class NewMatchEvent {
    private final int userId;
    private final int matchedUserId;

    public NewMatchEvent(int userId, int matchedUserId) {
        this.userId = userId;
        this.matchedUserId = matchedUserId;
    }

    public int getUserId() {
        return userId;
    }

    public int getMatchedUserId() {
        return matchedUserId;
    }
}
