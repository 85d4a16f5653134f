package com.mingle.twine.models.eventbus;

/** The user's feed search was hidden or shown again. */
public class FeedSearchHiddenChanged {
    private final boolean hidden;

    public FeedSearchHiddenChanged(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }

    /** Whether the search is available, i.e. not hidden. */
    public boolean isEnabled() {
        return !hidden;
    }
}
