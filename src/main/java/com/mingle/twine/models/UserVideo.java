/*
 * Adds a thumbnail URL to user media; like getUrl, the static getter takes the video itself and
 * returns null for a null video.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

public class UserVideo extends UserMedia {
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    public static String getThumbnailUrl(UserVideo video) {
        return video != null ? video.thumbnailUrl : null;
    }
}
