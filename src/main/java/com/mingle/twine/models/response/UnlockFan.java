package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;

/** A fan unlocked with a free daily unlock. */
public class UnlockFan {
    @SerializedName("remaining_fans_to_unlock_today")
    private int remainingFansToUnlockToday;

    public int getRemainingFansToUnlockToday() {
        return remainingFansToUnlockToday;
    }
}
