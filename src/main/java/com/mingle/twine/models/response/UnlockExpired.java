package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;

/** All fans unlocked until expiredAt (yyyy-MM-dd'T'HH:mm:ss.SSSZ; empty: nothing unlocked). */
public class UnlockExpired {
    @SerializedName("expired_at")
    private String expiredAt;

    public String getExpiredAt() {
        return expiredAt;
    }
}
