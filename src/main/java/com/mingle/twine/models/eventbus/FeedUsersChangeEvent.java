/*
 * Carries a list of user ids; the no-argument constructor supplies an empty, mutable list.
 */
package com.mingle.twine.models.eventbus;

import java.util.ArrayList;
import java.util.List;

public class FeedUsersChangeEvent {
    private final List<Integer> userIds;

    /**
     * Defaults to an empty ArrayList, so this constructor never leaves userIds null.
     */
    public FeedUsersChangeEvent() {
        this(new ArrayList<>());
    }

    public FeedUsersChangeEvent(List<Integer> userIds) {
        this.userIds = userIds;
    }

    public List<Integer> getUserIds() {
        return userIds;
    }
}
