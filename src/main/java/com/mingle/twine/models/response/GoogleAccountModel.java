package com.mingle.twine.models.response;

/** What the server knows of a Google account: name, gender and birthday (YYYY-MM-DD). */
public class GoogleAccountModel {
    private String name;
    private String gender;
    private String birthday;

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }
}
