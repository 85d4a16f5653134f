package com.mingle.twine.models;

/** Posted when Meet starts (true) or stops (false): cards may play their videos or must stop. */
public class MeetCardPlayableEvent {
    private final boolean playable;

    public MeetCardPlayableEvent(boolean playable) {
        this.playable = playable;
    }

    public boolean isPlayable() {
        return playable;
    }
}
