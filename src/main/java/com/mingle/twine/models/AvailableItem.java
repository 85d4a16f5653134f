package com.mingle.twine.models;

import java.io.Serializable;

/** A key with its display name (a country, state or language). */
public class AvailableItem implements Serializable {
    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
