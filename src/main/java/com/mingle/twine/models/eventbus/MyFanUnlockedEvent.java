/*
 * Carries one feed user id, fixed at construction.
 */
package com.mingle.twine.models.eventbus;

public class MyFanUnlockedEvent {
    private final int feedUserId;

    public MyFanUnlockedEvent(int feedUserId) {
        this.feedUserId = feedUserId;
    }

    public int getFeedUserId() {
        return feedUserId;
    }
}
