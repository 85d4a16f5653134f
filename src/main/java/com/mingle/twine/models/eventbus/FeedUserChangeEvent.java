package com.mingle.twine.models.eventbus;

/** A feed user changed by an action started on screen src (a fragment class name, or "ALL_SCREEN"). */
public class FeedUserChangeEvent {
    private final int userId;
    private final String src;

    public FeedUserChangeEvent(int userId, String src) {
        this.userId = userId;
        this.src = src;
    }

    public int getUserId() {
        return userId;
    }

    public boolean appliesTo(Object fragment) {
        return "ALL_SCREEN".equals(src) || (fragment != null && fragment.getClass().getName().equals(src));
    }
}
