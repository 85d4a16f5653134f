package com.mingle.twine.models;

public class UserPhoto extends UserMedia {

    /** The URL to show the photo from, or null for a null photo. */
    public static String getDisplayUrl(UserPhoto photo) {
        return getUrl(photo);
    }
}
