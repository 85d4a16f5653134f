package com.mingle.twine.models;

import java.io.Serializable;

/** A photo or video of a user. */
public class UserMedia implements Serializable {
    private int id;
    private String url;

    public int getId() {
        return id;
    }

    /** The media's URL, or null for null media. */
    public static String getUrl(UserMedia media) {
        return media != null ? media.url : null;
    }
}
