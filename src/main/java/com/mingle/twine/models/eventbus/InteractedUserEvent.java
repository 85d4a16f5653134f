/*
 * Snapshots a feed user's like and hi flags when the event is built, by reading the user from
 * UserAccountManager inside the constructor. Later changes to the user do not affect an event that
 * already exists.
 */
package com.mingle.twine.models.eventbus;

import com.mingle.twine.models.FeedUser;

import app.core.UserAccountManager;

/** The user liked or said hi to a feed user; the interaction is that user's state at posting time. */
public class InteractedUserEvent {
    private final int userId;
    private final String sourceType;
    private final Interaction interaction;

    public InteractedUserEvent(int userId, String sourceType) {
        this.userId = userId;
        this.sourceType = sourceType;
        // The lookup happens at construction, so build the event after the user has been updated,
        // or it will carry the old flags.
        FeedUser user = UserAccountManager.getInstance().getFeedUser(userId);
        // An unknown user (null) gives false for both flags.
        interaction = new Interaction(user != null && user.isLiked(), user != null && user.isSayHiSent());
    }

    public int getUserId() {
        return userId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public Interaction getInteraction() {
        return interaction;
    }

    /**
     * An immutable pair of flags; only code in this package can create one, because the
     * constructor is package-private.
     */
    public static class Interaction {
        private final boolean liked;
        private final boolean saidHi;

        Interaction(boolean liked, boolean saidHi) {
            this.liked = liked;
            this.saidHi = saidHi;
        }

        public boolean isLiked() {
            return liked;
        }

        public boolean isSaidHi() {
            return saidHi;
        }
    }
}
