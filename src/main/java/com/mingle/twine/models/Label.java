package com.mingle.twine.models;

import java.io.Serializable;

/** A profile label (a tag shown on a user's profile). */
public class Label implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
