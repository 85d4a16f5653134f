/*
 * Holds the sign-up options that Gson reads from the server: login method names, an age range kept
 * as a single string, and the gender and seeking choice lists. Nothing here parses or checks the
 * values, so callers must split the range themselves and handle null lists.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The sign-up configuration: login methods ("email", "google"), age range "min,max", choices. */
public class OnBoarding implements Serializable {
    @SerializedName("login_methods")
    private List<String> loginMethods;
    @SerializedName("age_range")
    private String ageRange;
    private ArrayList<String> genders;
    private ArrayList<String> seekings;

    public List<String> getLoginMethods() {
        return loginMethods;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public ArrayList<String> getGenders() {
        return genders;
    }

    public ArrayList<String> getSeekings() {
        return seekings;
    }
}
